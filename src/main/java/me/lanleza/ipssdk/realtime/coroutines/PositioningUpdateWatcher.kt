/*
 * Suspends while passing each positioning update from the given engine to the shared
 * PositioningUpdateCollector instance.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.positioningengine.common.PositioningEngine

class PositioningUpdateWatcher(private val engine: PositioningEngine)
{
    suspend fun watch()
    {
        this.engine.positioningUpdates.collect(PositioningUpdateCollector.INSTANCE)
    }
}
