/*
 * Suspending action that feeds each value of the engine's state into a collector wrapping the
 * proximity stats manager; the scope argument goes unused.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManagerImpl
import me.lanleza.positioningengine.common.PositioningEngine

internal class CollectEngineStateAction(
    private val engine: PositioningEngine,
    private val proximityStats: ProximityStatsManagerImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        engine.state.collect(ProximityStatsStateCollector(proximityStats))
    }
}
