/*
 * Arithmetic on angles that stays in Degrees without wrapping values into any range, plus a
 * conversion to radians for the math functions.
 */
package me.lanleza.ui.contentview.models

import me.lanleza.ui.contentview.utils.dg

/** An angle in degrees, clockwise on screen. */
@JvmInline
value class Degrees(val value: Float) {
    operator fun plus(other: Degrees) = (value + other.value).dg
    operator fun minus(other: Degrees) = (value - other.value).dg
    operator fun unaryMinus() = (-value).dg

    val radians: Float
        get() = Math.toRadians(value.toDouble()).toFloat()
}
