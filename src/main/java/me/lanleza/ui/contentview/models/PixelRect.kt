/*
 * A rectangle whose edges are Pixel values. Its corners, size and centre are worked out on every
 * read, and it converts to Android's RectF for drawing. The edges are never reordered, so left
 * greater than right gives a negative width.
 */
package me.lanleza.ui.contentview.models

import me.lanleza.ui.contentview.utils.px

/** A rectangle in map pixels, y down. */
class PixelRect(val left: Pixel, val top: Pixel, val right: Pixel, val bottom: Pixel) {
    constructor() : this(0.px, 0.px, 0.px, 0.px)

    val topLeft get() = PixelCoordinate(left, top)
    val topRight get() = PixelCoordinate(right, top)
    val bottomRight get() = PixelCoordinate(right, bottom)
    val bottomLeft get() = PixelCoordinate(left, bottom)
    val width get() = right - left
    val height get() = bottom - top
    val center get() = PixelCoordinate((left + right) / 2, (top + bottom) / 2)

    fun toRectF() = android.graphics.RectF(left.value, top.value, right.value, bottom.value)
}
