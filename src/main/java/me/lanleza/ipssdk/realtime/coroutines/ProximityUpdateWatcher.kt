/*
 * Feeds each positioning update from the engine into a new ProximityPositionCollector bound to the
 * given proximity manager, suspending while collection runs.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.proximity.local.ProximityEventManagerImpl
import me.lanleza.positioningengine.common.PositioningEngine

class ProximityUpdateWatcher(
    private val engine: PositioningEngine,
    private val proximityManager: ProximityEventManagerImpl,
)
{
    suspend fun watch()
    {
        this.engine.positioningUpdates.collect(ProximityPositionCollector(this.proximityManager))
    }
}
