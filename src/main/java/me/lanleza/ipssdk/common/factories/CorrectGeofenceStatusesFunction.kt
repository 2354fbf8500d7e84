/*
 * Rebuilds a building-to-status map by running each entry through
 * LiveGeofenceStatusesProviderImpl.correctStatusTimestamp together with the full geofences map;
 * keys stay the same and each value becomes what that call returns.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.ipssdk.common.services.geofencing.LiveGeofenceStatusesProviderImpl

internal class CorrectGeofenceStatusesFunction(
    private val provider: LiveGeofenceStatusesProviderImpl,
) {
    suspend operator fun invoke(
        geofences: Map<GeofenceBuilding, BuildingGeofenceStatus>,
        statusMap: Map<GeofenceBuilding, BuildingGeofenceStatus>,
    ) = statusMap.mapValues { entry ->
        provider.correctStatusTimestamp(
            geofences,
            entry,
        )
    }
}
