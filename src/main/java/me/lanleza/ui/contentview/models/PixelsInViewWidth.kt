/*
 * Inline Float wrapper for a width, ordered by comparing the raw floats.
 */
package me.lanleza.ui.contentview.models

@JvmInline
value class PixelsInViewWidth(val value: Float) : Comparable<PixelsInViewWidth> {
    override fun compareTo(other: PixelsInViewWidth): Int {
        return value.compareTo(other.value)
    }
}
