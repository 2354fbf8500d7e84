package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.Proximity
import me.lanleza.positioningengine.common.PositioningEngine

/**
 * Each engine the engine manager gives is observed by positioning and the local proximity events,
 * and its sessions by the automatic stopper, in place of the one before.
 */
internal object EngineCollector : FlowCollector<PositioningEngine?> {
    override suspend fun emit(value: PositioningEngine?) {
        CoreLogic.observeEngine(value)
        Positioning.automaticSessionStopper.watch(value)
        Proximity.localEvents.observe(value, CoreLogic.scope)
    }
}
