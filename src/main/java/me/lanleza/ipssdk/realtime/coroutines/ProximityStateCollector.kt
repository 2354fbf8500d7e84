/*
 * Forwards each state the engine emits to a ProximityEngineStateCollector wrapping the manager;
 * collect suspends until that collection ends.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.proximity.local.ProximityEventManagerImpl
import me.lanleza.positioningengine.common.PositioningEngine

internal class ProximityStateCollector(
    private val engine: PositioningEngine,
    private val manager: ProximityEventManagerImpl,
) {

    suspend fun collect() {
        engine.state.collect(ProximityEngineStateCollector(manager))
    }
}
