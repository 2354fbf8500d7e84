package com.selravik.kompis.lanleza.model.region

/** Where a region's label sits in its bounding box: 0..1 from the left and from the top. */
data class AnchorPoint(val x: Double, val y: Double)
