/*
 * Reduces two flags and the per-building circular and polygonal status maps into one general
 * status. The flags are checked in order: disabled circular geofencing gives Undefined and an
 * inactive one gives Inactive, so both checks also gate the polygonal result. Otherwise the
 * circular map is converted, and it is kept only under old geofencing when it counts as inside.
 */
package me.lanleza.internal.services.geofence

import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding

/**
 * Command class to combine circular and polygonal status into a general status
 */
internal class GeneralGeofenceStatusCombiner(
    private val enableCircularGeofence: Boolean,
    private val circularGeofenceActive: Boolean,
    private val useOldGeofencing: Boolean,
    private val circularStatus: Map<GeofenceBuilding, BuildingGeofenceStatus>,
    private val polygonalStatus: Map<GeofenceBuilding, BuildingGeofenceStatus>,
    private val generalStatusProvider: GeneralGeofenceStatusProviderImpl
) {
    suspend fun execute(): GeneralGeofenceStatus {
        if (!enableCircularGeofence) return GeneralGeofenceStatus.Undefined
        if (!circularGeofenceActive) return GeneralGeofenceStatus.Inactive
        
        val circularGeneralStatus = generalStatusProvider.convertBuildingStatusToGeneralStatus(circularStatus, true)
        // With old geofencing on but a circular result not considered inside, the polygonal
        // conversion is returned instead.
        return if (useOldGeofencing && circularGeneralStatus.isConsideredInside()) {
            circularGeneralStatus
        } else {
            generalStatusProvider.convertBuildingStatusToGeneralStatus(polygonalStatus, false)
        }
    }
}
