/*
 * Invoking it suspends while it collects the engine's positioning updates and passes each one to a
 * PositionUploadCollector bound to the same manager.
 */
package me.lanleza.positioningengine.support

import me.lanleza.positioningengine.common.PositioningEngine

class PositionUpdatesCollectorLambda(
    private val positioningEngine: PositioningEngine,
    private val manager: OnDeviceSessionsUploadManagerImpl
) {

    suspend operator fun invoke() {
        positioningEngine.positioningUpdates.collect(
            PositionUploadCollector(manager, positioningEngine)
        )
    }
}
