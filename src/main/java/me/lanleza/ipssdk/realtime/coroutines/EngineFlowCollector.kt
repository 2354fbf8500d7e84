/*
 * Suspends while collecting the engine manager's engine flow, passing each emitted value, null
 * included, to an EngineObserver bound to the same manager.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManagerImpl

internal class EngineFlowCollector(
    private val manager: ProximityStatsManagerImpl
) {
    suspend fun run() {
        this.manager.engineManager.engine.collect(EngineObserver(this.manager))
    }
}
