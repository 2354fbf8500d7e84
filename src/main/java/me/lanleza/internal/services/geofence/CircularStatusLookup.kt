/*
 * Returns one building's circular geofence status, reading the manager's cached status map first
 * and evaluating through the circular strategy only when that map has no entry for the building.
 */
package me.lanleza.internal.services.geofence

import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.internal.services.geofence.strategy.CircleGeofenceStrategyImpl

/**
 * Command class to get circular geofence status
 */
internal class CircularStatusLookup(
    private val manager: BuildingGeofenceManagerImpl,
    private val building: GeofenceBuilding
) {
    suspend fun execute(): BuildingGeofenceStatus {
        // A cached entry is used whatever its age, and this method does not store the evaluated
        // result.
        return manager.circularStatus.value[building]
            ?: (manager.circleGeofenceStrategy as CircleGeofenceStrategyImpl).evaluate(building)
    }
}
