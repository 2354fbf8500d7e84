/*
 * Acts as a factory function that builds a new stabilizer on each call from the manager's scope,
 * config and statuses flow.
 */
package me.lanleza.ipssdk.common.services.geofencing

internal class LiveGeofenceStabilizerProvider(private val manager: LiveGeofenceManagerImpl): () -> LiveGeofenceStabilizer {
    override fun invoke(): LiveGeofenceStabilizer {
        // The time limit is read from the current config value at each call.
        return LiveGeofenceStabilizerImpl.newInstance(
            coroutineScope = manager.coroutineScope,
            geofenceStabilityTimeLimitMillis = manager.configManager.config.value.realTime.geofence.geofenceStabilityTimeLimitMillis,
            geofenceStatuses = manager.geofenceStatusesProvider.geofenceStatuses
        )
    }
}
