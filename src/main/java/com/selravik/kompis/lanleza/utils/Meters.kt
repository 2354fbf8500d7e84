/*
 * Wraps a distance in meters as a comparable Double value type whose arithmetic stays in Meters.
 */
package com.selravik.kompis.lanleza.utils

import me.lanleza.ui.contentview.utils.px

@JvmInline
value class Meters(val value: Double) : Comparable<Meters> {
    override fun compareTo(other: Meters): Int = value.compareTo(other.value)

    operator fun plus(other: Double): Meters {
        return (value + other).m
    }

    operator fun minus(other: Double): Meters {
        return (value - other).m
    }

    /**
     * Uses Double division, so dividing by 0 gives an infinite or NaN distance instead of
     * throwing.
     */
    operator fun div(other: Int): Meters {
        return (value / other).m
    }

    operator fun times(other: Float) = (value * other).px

    operator fun unaryMinus(): Meters {
        return (-value).m
    }
}

val Number.m: Meters
    get() = Meters(toDouble())

fun Double.getM(): Meters = Meters(this)
