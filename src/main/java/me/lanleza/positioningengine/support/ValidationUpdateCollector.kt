/*
 * Uploads each validation update with session metadata built from the manager's current state. It
 * follows the same path as positions, but first filters out updates for restricted areas.
 */
package me.lanleza.positioningengine.support

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.ValidationUpdate

class ValidationUpdateCollector(
    private val manager: OnDeviceSessionsUploadManagerImpl,
    private val positioningEngine: PositioningEngine
) : FlowCollector<ValidationUpdate> {

    override suspend fun emit(value: ValidationUpdate) {
        handleValidationUpdate(value)
    }

    private suspend fun handleValidationUpdate(validationUpdate: ValidationUpdate) {
        // An update tied to a restricted area is dropped unless restricted-area uploading is
        // enabled. An update with a null restrictedAreaId always passes this check.
        if (validationUpdate.restrictedAreaId != null && !manager.restrictedAreasValidationUploadingEnabled) {
            return
        }
        // When validationDataUploader is null, the safe call skips both the upload and the
        // metadata building.
        manager.validationDataUploader?.upload(
            validationUpdate,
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
    }
}
