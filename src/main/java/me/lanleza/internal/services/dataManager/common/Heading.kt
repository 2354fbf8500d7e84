package me.lanleza.internal.services.dataManager.common

/**
 * The primary constructor stores angle as given; only the secondary one derives it, within -180 to
 * 180.
 */
data class Heading(val x: Double, val y: Double, val z: Double, val angle: Double) {
    // Angle in degrees of the (x, y) vector.
    constructor(x: Double, y: Double, z: Double = 0.0) : this(x, y, z, Math.toDegrees(Math.atan2(y, x)))
}
