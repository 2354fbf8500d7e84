package me.lanleza.ipssdk.common.factories

import me.lanleza.ipssdk.common.services.geofencing.LiveGeofenceStatusesProviderImpl

internal class CorrectGeofenceStatusesFunction(
    private val provider: LiveGeofenceStatusesProviderImpl,
) {
    /**
     * Keeps every key of statusMap. Each status is corrected against the full geofences map. An
     * empty statusMap gives an empty map.
     */
    suspend operator fun invoke(
        geofences: Map<String, GeofenceItem>,
        statusMap: Map<String, GeofenceStatusItem>,
    ) = statusMap.mapValues { entry ->
        provider.correctStatusTimestamp(
            geofences,
            entry,
        )
    }
}
