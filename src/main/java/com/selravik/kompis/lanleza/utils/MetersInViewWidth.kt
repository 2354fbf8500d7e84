/*
 * Wraps a width in meters and scales it to view pixels.
 */
package com.selravik.kompis.lanleza.utils

import me.lanleza.ui.contentview.models.PixelsInViewWidth

@JvmInline
value class MetersInViewWidth(val value: Float) : Comparable<MetersInViewWidth> {
    /**
     * Multiplies by the factor, for example 2.5 with 40 gives PixelsInViewWidth(100.0).
     */
    fun toPixelsOnViewWidth(pixelToMeter: Float): PixelsInViewWidth {
        return PixelsInViewWidth(value * pixelToMeter)
    }

    override fun compareTo(other: MetersInViewWidth): Int = value.compareTo(other.value)
}
