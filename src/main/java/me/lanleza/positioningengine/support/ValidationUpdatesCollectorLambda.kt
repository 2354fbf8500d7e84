/*
 * Invoking it suspends while it collects the engine's validation updates and passes each one to a
 * ValidationUpdateCollector bound to the same manager.
 */
package me.lanleza.positioningengine.support

import me.lanleza.positioningengine.common.PositioningEngine

class ValidationUpdatesCollectorLambda(
    private val positioningEngine: PositioningEngine,
    private val manager: OnDeviceSessionsUploadManagerImpl
) {

    suspend operator fun invoke() {
        positioningEngine.validationUpdates.collect(
            ValidationUpdateCollector(manager, positioningEngine)
        )
    }
}
