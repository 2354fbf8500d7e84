/*
 * Uploads each positioning update with session metadata built from the manager's current state,
 * then stores the update as the latest position. ChargingStateCollector reads that stored update
 * when it records charging changes.
 */
package me.lanleza.positioningengine.support

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningUpdate

class PositionUploadCollector(
    private val manager: OnDeviceSessionsUploadManagerImpl,
    private val positioningEngine: PositioningEngine
) : FlowCollector<PositioningUpdate> {

    override suspend fun emit(value: PositioningUpdate) {
        handlePositioningUpdate(value)
    }

    private suspend fun handlePositioningUpdate(positioningUpdate: PositioningUpdate) {
        // When positionsDataUploader is null, the safe call skips this whole expression, so the
        // metadata is not built either.
        manager.positionsDataUploader?.upload(
            positioningUpdate,
            manager.sessionMetaDataGenerator.build(
                positioningEngine,
                manager.lastKnownLocation,
                manager.buildingGeofenceOrigin,
                null,
                manager.gpsFusionEnabled,
                manager.chargingStateUpdates,
                manager.didStartInSilentMode,
                manager.sensorsDataUploadingEnabled,
                manager.validationUploadingEnabled,
                manager.positionsUploadingEnabled,
                manager.systemEventsUploadingEnabled
            )
        )
        // The update is stored even when no uploader is set, so charging records still get a
        // position.
        manager.lastPositionUpdate = positioningUpdate
    }
}
