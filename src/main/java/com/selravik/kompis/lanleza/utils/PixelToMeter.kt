package com.selravik.kompis.lanleza.utils

/** Pixels of the floor image per meter of the floor. */
typealias PixelToMeter = Float

fun PixelToMeter(value: Float): PixelToMeter = value
