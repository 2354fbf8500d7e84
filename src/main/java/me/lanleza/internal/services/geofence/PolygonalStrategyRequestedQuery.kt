package me.lanleza.internal.services.geofence

/**
 * Command class to check if polygonal strategy was requested by a specific requester
 */
internal class PolygonalStrategyRequestedQuery(
    private val manager: BuildingGeofenceManagerImpl,
    private val requesterId: String
) {
    suspend fun execute(): Boolean {
        // A missing requester and an explicit false both give false.
        return manager.polygonalStrategyRequesters[requesterId] == true
    }
}
