/*
 * Collapses a map of per-building geofence results into one device-wide status and publishes it on
 * a state flow that starts as Undefined. Only the conversion decides between Inside and Outside;
 * nothing here sets Undefined or Inactive. The overlap calculator is only a contract here.
 */
package me.lanleza.internal.services.geofence

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.services.dataManager.common.WorldCoordinate
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding

/**
 * Where the device is relative to all known buildings at once.
 */
sealed class GeneralGeofenceStatus {
    object Undefined : GeneralGeofenceStatus()
    object Inactive : GeneralGeofenceStatus()
    data class Inside(val buildingIds: List<String>, val isCircular: Boolean) : GeneralGeofenceStatus()
    object Outside : GeneralGeofenceStatus()

    /**
     * Only Inside counts, so Undefined, Inactive and Outside all return false.
     */
    fun isConsideredInside() = this is Inside
}

interface GeneralGeofenceStatusProvider {
    val status: StateFlow<GeneralGeofenceStatus>
}

class GeneralGeofenceStatusProviderImpl : GeneralGeofenceStatusProvider {
    /**
     * Public and mutable, so any holder of the implementation can set the status that readers of
     * status see.
     */
    val currentStatus = MutableStateFlow<GeneralGeofenceStatus>(GeneralGeofenceStatus.Undefined)
    override val status: StateFlow<GeneralGeofenceStatus> = currentStatus

    fun convertBuildingStatusToGeneralStatus(
        statuses: Map<GeofenceBuilding, BuildingGeofenceStatus>,
        isCircular: Boolean,
    ): GeneralGeofenceStatus {
        // Ids keep the map's iteration order. For example, A inside and B outside give Inside([A],
        // isCircular), and an empty map gives Outside.
        val inside = statuses.filterValues { it is BuildingGeofenceStatus.Inside }.keys.map { it.buildingId }
        return if (inside.isEmpty()) GeneralGeofenceStatus.Outside else GeneralGeofenceStatus.Inside(inside, isCircular)
    }
}

/**
 * How much of the device's location circle lies in a building's geofence circle, in percent.
 */
interface GeofenceIntersectionCalculator {
    fun calculateIntersectionPercentage(
        geofenceArea: WorldCoordinate,
        deviceArea: WorldCoordinate,
        geofenceRadiusMeters: Double,
        locationQuality: Double,
    ): Double
}
