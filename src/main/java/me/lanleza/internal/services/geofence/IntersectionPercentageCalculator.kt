package me.lanleza.internal.services.geofence

import me.lanleza.internal.services.dataManager.common.WorldCoordinate

/**
 * Implementation of GeofenceIntersectionCalculator interface
 */
class IntersectionPercentageCalculator : GeofenceIntersectionCalculator {
    /**
     * Returns the overlap of both radii beyond the distance between the two points,
     * as a percentage of the first radius, or 0 when there is no overlap.
     */
    override fun calculateIntersectionPercentage(
        origin: WorldCoordinate,
        location: WorldCoordinate,
        geofenceRadiusMeters: Double,
        accuracyRadiusMeters: Double
    ): Double {
        // With geofence radius 10, accuracy radius 5 and distance 12, the offset is 3, so 30%.
        val crossPointOffset = accuracyRadiusMeters + geofenceRadiusMeters - origin.distanceTo(location)
        // The geofence radius check avoids dividing by zero. Results can pass 100: at distance 0 with
        // both radii 10, the result is 200%.
        return if (crossPointOffset >= 0 && geofenceRadiusMeters > 0) {
            crossPointOffset / geofenceRadiusMeters * 100
        } else {
            0.0
        }
    }
}
