package me.lanleza.internal.services.geofence

/**
 * Command class to check if circular geofence live updates are enabled
 */
internal class CircularLiveUpdatesEnabledQuery(
    private val manager: BuildingGeofenceManagerImpl
) {
    suspend fun execute(): Boolean {
        // Adds no logic beyond the manager's own check.
        return manager.isCircularGeofenceLiveUpdatesEnabledImpl()
    }
}
