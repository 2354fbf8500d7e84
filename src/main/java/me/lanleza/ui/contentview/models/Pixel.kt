/*
 * Typed pixel arithmetic: a Float is wrapped in an inline value class, and every operator except
 * division by another Pixel turns its Float result back into a pixel with px, while comparison
 * follows Float ordering.
 */
package me.lanleza.ui.contentview.models

import me.lanleza.ui.contentview.utils.px

/**
 * Floating point number that represents a pixel on screen.
 */
@JvmInline
value class Pixel internal constructor(
    val value: Float
) : Comparable<Pixel> {

    operator fun minus(other: Pixel) = (value.toFloat() - other.value).px

    operator fun plus(other: Pixel) = (value.toFloat() + other.value).px

    operator fun times(other: Pixel) = (value * other.value).px
    operator fun times(other: Int) = (value * other).px
    operator fun times(other: Float) = (value * other).px
    internal operator fun times(other: Scale) = (value * other.value).px

    operator fun unaryMinus() = (-value).px

    /**
     * A Pixel divided by a Pixel is a unitless ratio, so 30px / 10px gives 3.0f rather than a
     * Pixel.
     */
    operator fun div(other: Pixel) = value / other.value
    operator fun div(other: Int) = (value / other).px
    internal operator fun div(other: Scale) = (value / other.value).px

    override fun compareTo(other: Pixel) = value.compareTo(other.value)
}
