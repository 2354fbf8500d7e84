/*
 * Records one requester's vote on the polygonal strategy and, only when that vote changes the
 * manager's overall enabled state, publishes the new state and enables or disables the strategy.
 */
package me.lanleza.internal.services.geofence

/**
 * Command class to set the polygonal strategy enabled state
 */
internal class SetPolygonalStrategyEnabled(
    private val manager: BuildingGeofenceManagerImpl,
    private val requesterId: String,
    private val enabled: Boolean
) {
    suspend fun execute() {
        // Comparing the state before and after the write detects a change, so a repeated vote, or
        // one that leaves the overall result the same, does nothing more.
        val previousState = manager.isPolygonalStrategyEnabledImpl()
        manager.polygonalStrategyRequesters[requesterId] = enabled
        val newState = manager.isPolygonalStrategyEnabledImpl()
        
        if (newState != previousState) {
            // The new state is published before the enable or disable call runs.
            manager.isPolygonalStrategyEnabled.value = newState
            if (newState) {
                manager.enablePolygonalStrategyImpl()
            } else {
                manager.disablePolygonalStrategy()
            }
        }
    }
}
