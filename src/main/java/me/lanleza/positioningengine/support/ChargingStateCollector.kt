/*
 * Records each charging-state value it receives in the manager's shared list, along with the
 * current time and a snapshot of the most recent stored position.
 */
package me.lanleza.positioningengine.support

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.positioningengine.common.models.IndoorCoordinate

class ChargingStateCollector(
    private val manager: OnDeviceSessionsUploadManagerImpl
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The position fields stay null until a position update has been stored, and the
        // coordinates are converted to Float.
        manager.chargingStateUpdates.add(
            ChargingStateUpdate(
                value,
                manager.timeProvider.currentTimeGmt,
                manager.lastPositionUpdate?.floorOrder,
                manager.lastPositionUpdate?.let { IndoorCoordinate(it.x.toFloat(), it.y.toFloat()) },
                manager.lastPositionUpdate?.accuracy,
                manager.lastPositionUpdate?.lockProgress,
            )
        )
    }
}
