/*
 * Reacts to each value from the engine flow: null clears the manager's engineObserver field, while
 * a real engine starts a coroutine in the manager's scope that runs CollectEngineStateAction, and
 * that Job replaces the stored one.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManagerImpl
import me.lanleza.positioningengine.common.PositioningEngine

internal class EngineObserver(
    private val manager: ProximityStatsManagerImpl
) : FlowCollector<PositioningEngine?> {
    override suspend fun emit(engine: PositioningEngine?) {
        if (engine == null) {
            this.manager.engineObserver = null
            return
        }
        val job = this.manager.coroutineScope.launch {
            CollectEngineStateAction(engine, this@EngineObserver.manager)(this)
        }
        this.manager.engineObserver = job
    }
}
