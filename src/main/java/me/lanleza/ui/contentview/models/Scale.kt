/*
 * Float scale factor that can be multiplied and ordered by raw value.
 */
package me.lanleza.ui.contentview.models

import me.lanleza.ui.contentview.utils.x

class Scale(val value: Float) : Comparable<Scale> {
    operator fun times(other: Scale): Scale {
        return (value * other.value).x
    }

    /**
     * Float.compareTo ranks NaN above all values and -0.0 below 0.0.
     */
    override operator fun compareTo(other: Scale): Int {
        return value.compareTo(other.value)
    }

    override fun toString(): String {
        return "Scale(value=$value)"
    }
}
