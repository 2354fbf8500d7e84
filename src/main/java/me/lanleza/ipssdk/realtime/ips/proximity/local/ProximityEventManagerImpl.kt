/*
 * Turns engine positions into local proximity events. observe starts two collectors, one for
 * engine state and one for updates, that call back through the companion's access functions. Each
 * wrapper holds one event's stay state: whether the user is inside, when the stay began, whether
 * it fired in this stay and when it last fired. onNewPosition updates that state under the lock
 * and runs the callbacks after the lock is released. setEvents and removeAll replace the whole
 * list, so all stay state starts over.
 */
package me.lanleza.ipssdk.realtime.ips.proximity.local

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.ips.IPSLocalProximityEvent
import me.lanleza.ipssdk.realtime.coroutines.ProximityStateCollector
import me.lanleza.ipssdk.realtime.coroutines.ProximityUpdateWatcher
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Proximity
import me.lanleza.ipssdk.realtime.utils.models.Position
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate

/**
 * Fires the app's local proximity events from the engine's positions: enter on coming into the
 * area, exit on leaving it, dwell once per stay after its time, each as its repetition allows. A
 * session's end ends every stay.
 */
class ProximityEventManagerImpl {
    /**
     * Replaced rather than changed, so a loop that holds the old list keeps a consistent copy.
     */
    private var wrappers = listOf<LocalProximityEventWrapper>()
    private var observation: Job? = null

    /** Watches the engine's sessions and positions, in place of the engine before. */
    fun observe(engine: PositioningEngine?, scope: CoroutineScope) {
        // The previous engine's watch stops first, and a null engine leaves nothing watched.
        observation?.cancel()
        engine ?: return
        // Both collectors are children of one job, so a single cancel stops both.
        observation = scope.launch {
            launch { ProximityStateCollector(engine, this@ProximityEventManagerImpl).collect() }
            launch { ProximityUpdateWatcher(engine, this@ProximityEventManagerImpl).watch() }
        }
    }

    @Synchronized
    private fun onNewEngineState(state: PositioningEngineState) {
        // Leaving Positioning marks every event outside without firing an exit, so the next inside
        // position counts as a fresh entry.
        if (state !is PositioningEngineState.Positioning) wrappers.forEach { it.inside = false }
    }

    /** A position of the engine, in the building positioning runs in. */
    private fun onNewPosition(update: PositioningUpdate) {
        // With no active building, the update is dropped.
        val buildingId = CoreLogic.activeBuilding?.id ?: return
        onNewPosition(Position(update, buildingId, CoreLogic.timeProvider.timeZoneGmt))
    }

    @Synchronized
    fun setEvents(events: List<IPSLocalProximityEvent>) {
        wrappers = events.map { LocalProximityEventWrapper(it) }
    }

    @Synchronized
    fun removeAll() {
        wrappers = emptyList()
    }

    fun onNewPosition(position: IPSPosition) {
        val now = CoreLogic.timeProvider.currentTimeMillis
        // Events are gathered here so their callbacks run only after the lock is released.
        val toFire = mutableListOf<IPSLocalProximityEvent>()
        synchronized(this) {
            for (wrapper in wrappers) {
                val event = wrapper.event
                // Inside means the same building, the same floor and a point within the shape.
                val inside = event.buildingId == position.buildingId && event.floorOrder == position.floorOrder &&
                    event.locationDefinition.shape.isInside(position.x, position.y)
                val entered = inside && !wrapper.inside
                val exited = !inside && wrapper.inside
                // A new stay restarts the dwell clock and lets the event fire again in this stay.
                if (entered) {
                    wrapper.enteredAtMillis = now
                    wrapper.firedInThisStay = false
                }
                wrapper.inside = inside
                val trigger = event.trigger.trigger
                val fires = when (trigger) {
                    LocalProximityEventTrigger.Enter -> entered
                    LocalProximityEventTrigger.Exit -> exited
                    is LocalProximityEventTrigger.Dwell -> inside && !wrapper.firedInThisStay && now - wrapper.enteredAtMillis >= trigger.seconds * 1000
                }
                // Once never fires a second time. Infinite(60.0) that last fired at 10000 ms may
                // fire again from 70000 ms.
                if (fires && wrapper.mayFire(now)) {
                    wrapper.lastFiredAtMillis = now
                    wrapper.firedInThisStay = true
                    toFire.add(event)
                    Proximity.stats.onEventFired(when (trigger) { LocalProximityEventTrigger.Enter -> "enter"; LocalProximityEventTrigger.Exit -> "exit"; is LocalProximityEventTrigger.Dwell -> "dwell" })
                }
            }
        }
        // Each callback runs through CoreLogic.safely, outside the lock.
        toFire.forEach { CoreLogic.safely(it.callback) { invoke() } }
    }

    companion object {
        /**
         * Lets the collectors reach the private handlers.
         */
        @JvmStatic
        fun `_access$onNewPosition`(manager: ProximityEventManagerImpl, update: PositioningUpdate) = manager.onNewPosition(update)

        @JvmStatic
        fun `_access$onNewEngineState`(manager: ProximityEventManagerImpl, state: PositioningEngineState) = manager.onNewEngineState(state)
    }
}
