package me.lanleza.positioningengine.ondevice.debugging

import kotlinx.coroutines.flow.filterNotNull

internal class CollectNonNullUpdates(
    private val manager: DebuggingSession
) {
    // Skips null values and hands each remaining one to the session's collector
    suspend fun collectUpdates() {
        // Suspends until the updates flow completes or the coroutine is cancelled.
        manager.updates.filterNotNull().collect(FloorCollector(manager))
    }
}
