/*
 * Evaluates one building against a supplied location through the manager's polygonal strategy and
 * returns its status as is; unlike the circular command, no cast is needed here.
 */
package me.lanleza.internal.services.geofence

import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding

/**
 * Command class to handle polygonal geofence location updates
 */
internal class PolygonalLocationUpdate(
    private val manager: BuildingGeofenceManagerImpl,
    private val building: GeofenceBuilding,
    private val location: SystemLocation
) {
    suspend fun execute(): BuildingGeofenceStatus {
        return manager.polygonalGeofenceStrategy.evaluateWithLocation(building, location)
    }
}
