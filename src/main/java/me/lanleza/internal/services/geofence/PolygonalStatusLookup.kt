/*
 * Returns one building's polygonal status from the manager's cached polygonal map, calling the
 * polygonal strategy's evaluate only when the building has no entry.
 */
package me.lanleza.internal.services.geofence

import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding

/**
 * Command class to get polygonal geofence status
 */
internal class PolygonalStatusLookup(
    private val manager: BuildingGeofenceManagerImpl,
    private val building: GeofenceBuilding
) {
    suspend fun execute(): BuildingGeofenceStatus {
        // The fallback result is not stored here, so a repeated miss evaluates again.
        return manager.polygonalStatus.value[building]
            ?: manager.polygonalGeofenceStrategy.evaluate(building)
    }
}
