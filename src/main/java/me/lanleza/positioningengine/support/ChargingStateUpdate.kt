package me.lanleza.positioningengine.support

import me.lanleza.positioningengine.common.models.IndoorCoordinate

/** A change of the device's charging during a session, with the last position then (null before the first). */
data class ChargingStateUpdate(
    val isCharging: Boolean,
    val timeMillis: Long,
    val floorOrder: Int?,
    val coordinate: IndoorCoordinate?,
    val accuracy: Double?,
    val lockProgress: Double?,
)
