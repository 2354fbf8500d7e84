/*
 * Stores the given building in the controller's currentBuilding value, and does nothing else.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.ipssdk.realtime.ips.automatic.ChargingBasedPositioningControllerImpl

suspend fun BuildingUpdateCoroutine(
    controller: ChargingBasedPositioningControllerImpl,
    building: GeofenceBuilding
) {
    controller.currentBuilding.value = building
}
