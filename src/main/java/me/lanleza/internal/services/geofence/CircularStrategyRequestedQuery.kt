package me.lanleza.internal.services.geofence

/**
 * Command class to check if circular strategy was requested by a specific requester
 */
internal class CircularStrategyRequestedQuery(
    private val manager: BuildingGeofenceManagerImpl,
    private val requesterId: String
) {
    suspend fun execute(): Boolean {
        // A missing requester and an explicit false both give false.
        return manager.circularStrategyRequesters[requesterId] == true
    }
}
