package me.lanleza.positioningengine.ondevice.models

/** The walking direction as a unit vector in the building's plane. */
class Heading(x: Float, y: Float) {
    val x: Double = x.toDouble()
    val y: Double = y.toDouble()

    override fun equals(other: Any?) = other is Heading && other.x == x && other.y == y
    override fun hashCode() = 31 * x.hashCode() + y.hashCode()
    override fun toString() = "Heading(x=$x, y=$y)"
}

/** The direction the device points in, as a unit vector in the building's plane. */
data class MainOrientation(val x: Double, val y: Double)

/** The device's attitude. */
data class Quaternion(val w: Double, val x: Double, val y: Double, val z: Double)
