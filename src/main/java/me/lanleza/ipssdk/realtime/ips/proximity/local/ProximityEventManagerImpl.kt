package me.lanleza.ipssdk.realtime.ips.proximity.local

import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.ips.IPSLocalProximityEvent
import me.lanleza.ipssdk.realtime.ips.CoreLogic

/**
 * Fires the app's local proximity events from the user's positions: enter on coming into the
 * area, exit on leaving it, dwell once per stay after its time, each as its repetition allows.
 */
class ProximityEventManagerImpl {
    private var wrappers = listOf<LocalProximityEventWrapper>()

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
        val toFire = mutableListOf<IPSLocalProximityEvent>()
        synchronized(this) {
            for (wrapper in wrappers) {
                val event = wrapper.event
                val inside = event.buildingId == position.buildingId && event.floorOrder == position.floorOrder &&
                    event.locationDefinition.shape.isInside(position.x, position.y)
                val entered = inside && !wrapper.inside
                val exited = !inside && wrapper.inside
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
                if (fires && wrapper.mayFire(now)) {
                    wrapper.lastFiredAtMillis = now
                    wrapper.firedInThisStay = true
                    toFire.add(event)
                }
            }
        }
        toFire.forEach { CoreLogic.safely(it.callback) { invoke() } }
    }
}
