/*
 * A mutable point in pixels: the setters are private, so x and y change only through offset,
 * updateX and updateY, while copy and times build new instances.
 */
package me.lanleza.ui.contentview.models

import me.lanleza.ui.contentview.utils.px

/**
 * Class that represents coordinate on the view with pixel dimensions.
 */
class PixelCoordinate(
    x: Pixel,
    y: Pixel
) {
    var x: Pixel = x
        private set
    var y: Pixel = y
        private set

    constructor() : this(0.px, 0.px)

    fun copy() = PixelCoordinate(x, y)

    operator fun times(other: Float) = PixelCoordinate(x * other, y * other)

    /**
     * Shifts this instance in place, so (5, 5) offset by (2, -1) becomes (7, 4); call copy first
     * to keep the original.
     */
    fun offset(ofX: Pixel, ofY: Pixel) {
        x += ofX
        y += ofY
    }

    fun updateX(x: Pixel) {
        this.x = x
    }

    fun updateY(y: Pixel) {
        this.y = y
    }

    override fun toString(): String = "PixelCoordinate(x=$x, y=$y)"
}
