/*
 * Wraps LiveGeofenceStatusesProviderImpl.combineGeofences in a suspend invoke operator: the two
 * building-to-status maps are handed on unchanged and in the same order, and the provider's result
 * is returned as is.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.ipssdk.common.services.geofencing.LiveGeofenceStatusesProviderImpl

internal class CombineGeofencesFunction(
    private val provider: LiveGeofenceStatusesProviderImpl,
) {
    suspend operator fun invoke(
        geofences: Map<GeofenceBuilding, BuildingGeofenceStatus>,
        status: Map<GeofenceBuilding, BuildingGeofenceStatus>,
    ) = provider.combineGeofences(
        geofences,
        status,
    )
}
