package me.lanleza.ipssdk.common.factories

import me.lanleza.ipssdk.common.services.geofencing.LiveGeofenceStatusesProviderImpl

internal class CombineGeofencesFunction(
    private val provider: LiveGeofenceStatusesProviderImpl,
) {
    /**
     * Passes both maps unchanged to the provider and returns its combined result.
     */
    suspend operator fun invoke(
        geofences: Map<String, GeofenceItem>,
        status: Map<String, GeofenceStatusItem>,
    ) = provider.combineGeofences(
        geofences,
        status,
    )
}
