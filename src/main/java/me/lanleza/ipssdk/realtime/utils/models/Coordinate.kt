/*
 * Immutable 3D point implementing IPSCoordinate, where the secondary constructors set z to 0.0 or
 * copy another IPSCoordinate.
 */
package me.lanleza.ipssdk.realtime.utils.models

import java.util.Objects

import me.lanleza.ipssdk.api.models.IPSCoordinate

open class Coordinate(
    private val x: Double,
    private val y: Double,
    private val z: Double
) : IPSCoordinate {

    constructor(x: Double, y: Double) : this(x, y, 0.0)

    constructor(coordinate: IPSCoordinate) : this(coordinate.x, coordinate.y, coordinate.z)

    override fun getX() = x

    override fun getY() = y

    override fun getZ() = z

    override fun hashCode() = Objects.hash(x, y, z)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so a subclass never equals a plain Coordinate with the
        // same values.
        if (other == null || this::class.java != other::class.java) return false
        val that: Coordinate = other as Coordinate
        // Double.compareTo treats NaN as equal to NaN but 0.0 as different from -0.0.
        return that.x.compareTo(x) == 0 && that.y.compareTo(y) == 0 && that.z.compareTo(z) == 0
    }

    override fun toString(): String {
        return "Coordinate{x=$x, y=$y, z=$z}"
    }
}
