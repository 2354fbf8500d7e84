/*
 * Copies each map from the polygonal strategy's status flow into the manager's mutable polygonal
 * status state, replacing the previous map whole.
 */
package me.lanleza.internal.services.geofence

/**
 * Command to collect polygonal strategy status
 */
internal class CollectPolygonalStatusCommand(
    private val manager: BuildingGeofenceManagerImpl
) {
    suspend fun execute() {
        val polygonalFlow = manager.polygonalGeofenceStrategy.getStatusFlow()
        // execute returns only when this flow completes.
        polygonalFlow.collect { statusMap ->
            manager.polygonalGeofenceStatusMapMutable().value = statusMap
        }
    }
}
