/*
 * Evaluates one building against a supplied location through the manager's circular strategy and
 * returns that strategy's status as is; a single execute call does all the work.
 */
package me.lanleza.internal.services.geofence

import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.internal.services.geofence.strategy.CircleGeofenceStrategyImpl

/**
 * Command class to handle circular geofence location updates
 */
internal class CircularLocationUpdate(
    private val manager: BuildingGeofenceManagerImpl,
    private val building: GeofenceBuilding,
    private val location: SystemLocation
) {
    suspend fun execute(): BuildingGeofenceStatus {
        // The cast requires the manager's circle strategy to be a CircleGeofenceStrategyImpl,
        // otherwise it throws ClassCastException.
        return (manager.circleGeofenceStrategy as CircleGeofenceStrategyImpl)
            .evaluateWithLocation(building, location)
    }
}
