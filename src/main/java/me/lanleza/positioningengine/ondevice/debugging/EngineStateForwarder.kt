/*
 * Forwards each state value emitted by the engine's state flow to the supplied collector.
 */
package me.lanleza.positioningengine.ondevice.debugging

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState

class EngineStateForwarder {
    suspend operator fun invoke(collector: FlowCollector<PositioningEngineState>, engine: PositioningEngine) {
        // Suspends until that flow completes or collection is cancelled.
        collector.emitAll(engine.state)
    }
}
