/*
 * Feeds each latest walk and engine-state pair from the session into WalkStateUpdater, which
 * starts or cancels the walk loop.
 */
package me.lanleza.positioningengine.ondevice.debugging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class StateCombiner(private val session: DebuggingSession) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val collector = WalkStateUpdater(session)
        val walkFlow = session.walkFlow
        val stateFlow = session.stateFlow
        // Waits until both flows have emitted once, then reruns the updater with the latest pair
        // whenever either flow emits.
        combine(walkFlow, stateFlow) { walk, state -> collector(walk, state) }.collect(PositioningStateCollector())
    }
}
