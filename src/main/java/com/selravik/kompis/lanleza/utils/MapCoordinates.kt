/*
 * Converts points between floor meters and map pixels, measures flat distance between positions,
 * and turns dp into pixels. The meter and pixel conversions share one scale, floor height and
 * offset, so a round trip only holds when the same three values are used both ways.
 */
package com.selravik.kompis.lanleza.utils

import android.content.res.Resources
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaPosition
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.utils.px
import kotlin.math.hypot

/**
 * Converts each point with the same scale, floor height and offset. Going by the inverse below, y
 * is flipped: with 10 px per meter, a 50 m floor and a zero offset, pixel (100, 200) maps back to
 * (10 m, 30 m).
 */
fun List<IkeaCoordinate>.toPixelsOnMap(pixelToMeter: PixelToMeter, floorHeightInMeters: Meters, offset: IkeaCoordinate): List<PixelCoordinate> =
    map { it.toPixelsOnMap(pixelToMeter, floorHeightInMeters, offset) }

/** The inverse of IkeaCoordinate.toPixelsOnMap. */
fun PixelCoordinate.toMetersOnMap(pixelToMeter: PixelToMeter, floorHeightInMeters: Meters, offset: IkeaCoordinate): IkeaCoordinate =
    IkeaCoordinate(
        (x.value / pixelToMeter + offset.x.value).m,
        (floorHeightInMeters.value - y.value / pixelToMeter + offset.y.value).m
    )

/** Straight-line distance in meters; floors are not compared. */
fun getDistanceBetweenPositions(first: IkeaPosition, second: IkeaPosition): Float =
    hypot(first.coordinate.x.value - second.coordinate.x.value, first.coordinate.y.value - second.coordinate.y.value).toFloat()

/**
 * Uses the system display density rather than a given context's. At density 2, 8 becomes 16f.
 */
fun Number.dpToPx(): Float = toFloat() * Resources.getSystem().displayMetrics.density
