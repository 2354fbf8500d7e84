/*
 * Holds where and how the map camera should focus: coordinate, zoom, rotation and an offset flag.
 */
package com.selravik.kompis.lanleza.model

data class MapFocus(
    val coordinate: IkeaCoordinate,
    val zoom: Float,
    val rotation: Double,
    val applyOffset: Boolean
)
