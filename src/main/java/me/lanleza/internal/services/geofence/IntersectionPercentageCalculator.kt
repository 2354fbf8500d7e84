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
        radius1: Double,
        radius2: Double
    ): Double {
        // With radius1 10, radius2 5 and distance 12, the offset is 3, which gives 30%.
        val crossPointOffset = radius2 + radius1 - origin.distanceTo(location)
        // The radius1 check avoids dividing by zero. Results can pass 100: at distance 0 with both
        // radii 10, the result is 200%.
        val intersectionPercentage = if (crossPointOffset >= 0 && radius1 > 0) {
            crossPointOffset / radius1 * 100
        } else {
            0.0
        }
        return intersectionPercentage
    }
}
