package me.lanleza.internal.services.dataManager.common

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.Serializable
import me.lanleza.internal.infra.locationManager.SystemLocation

/**
 * A point on the earth in WGS84 degrees, altitude in meters.
 */
data class WorldCoordinate(val latitude: Double, val longitude: Double, val altitude: Double = 0.0) {
    /** Great-circle distance in meters. */
    fun distanceTo(other: WorldCoordinate): Double {
        val dLat = Math.toRadians(other.latitude - latitude)
        val dLon = Math.toRadians(other.longitude - longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dLon / 2) * sin(dLon / 2)
        return EARTH_RADIUS_METERS * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private companion object {
        const val EARTH_RADIUS_METERS = 6_371_000.0
    }
}

/**
 * A point in a building's own plane, in meters.
 */
@Serializable
data class IndoorCoordinate(val x: Double, val y: Double, val z: Double = 0.0) {
    /** The distance in the floor's plane (z left aside). */
    fun plainDistanceTo(other: IndoorCoordinate): Double = hypot(other.x - x, other.y - y)

    /** Whether this point lies inside the polygon (ray casting; a point on an edge may go either way). */
    fun isPointInsidePolygon(polygon: List<IndoorCoordinate>): Boolean {
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside
            j = i
        }
        return inside
    }

    companion object {
        /** The signed angle in degrees (-180 to 180, counterclockwise positive) from the vector fromA->toA to fromB->toB. */
        fun angleBetweenVectorsFromPiToMinusPiDegrees(fromA: IndoorCoordinate, toA: IndoorCoordinate, fromB: IndoorCoordinate, toB: IndoorCoordinate): Double {
            val ax = toA.x - fromA.x
            val ay = toA.y - fromA.y
            val bx = toB.x - fromB.x
            val by = toB.y - fromB.y
            return Math.toDegrees(atan2(ax * by - ay * bx, ax * bx + ay * by))
        }
    }
}

fun SystemLocation.toWorldCoordinate() = WorldCoordinate(latitude, longitude, altitude ?: 0.0)
