/*
 * Immutable heading vector with an angle in degrees, implementing IPSHeading. It is built from raw
 * components or converted from the API, engine-heading and main-orientation types. Those
 * conversions set z to 0.0.
 */
package me.lanleza.ipssdk.realtime.utils.models

import java.util.Objects
import kotlin.math.atan2

import me.lanleza.ipssdk.api.models.IPSHeading
import me.lanleza.positioningengine.ondevice.models.MainOrientation

class Heading(private val x: Double, private val y: Double, private val z: Double, private val angle: Double) : IPSHeading {
    constructor(x: Double, y: Double) : this(x, y, 0.0)

    /**
     * The angle is atan2(y, x) in degrees, within -180..180. For example, (0, 1) gives 90 and (-1,
     * 0) gives 180.
     */
    constructor(x: Double, y: Double, z: Double) : this(x, y, z, Math.toDegrees(atan2(y, x)))

    /**
     * Keeps the source's angle instead of recomputing it from x and y.
     */
    constructor(heading: IPSHeading) : this(heading.x, heading.y, 0.0, heading.angle)

    constructor(heading: me.lanleza.positioningengine.ondevice.models.Heading) : this(heading.x, heading.y, 0.0)

    constructor(mainOrientation: MainOrientation) : this(mainOrientation.x, mainOrientation.y, 0.0)

    override fun getAngle(): Double {
        return angle
    }

    override fun getX(): Double {
        return x
    }

    override fun getY(): Double {
        return y
    }

    override fun hashCode(): Int {
        return Objects.hash(x, y, z)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        val that: Heading = other as Heading
        // Angle is left out of equality and hashing, so headings with matching x, y and z but
        // different angles compare equal.
        return that.x.compareTo(x) == 0 && that.y.compareTo(y) == 0 && that.z.compareTo(z) == 0
    }

    override fun toString(): String {
        return "Heading{x=$x, y=$y, angle=$angle}"
    }
}
