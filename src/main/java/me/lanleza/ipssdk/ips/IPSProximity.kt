package me.lanleza.ipssdk.ips

import me.lanleza.ipssdk.api.listeners.IPSProximityEventsListener
import me.lanleza.ipssdk.realtime.ips.Proximity

/** The public facade of proximity: the building's regions and the app's own local events. */
object IPSProximity {
    @JvmStatic
    fun addProximityEventsListener(listener: IPSProximityEventsListener) {
        Proximity.listeners.addIfAbsent(listener)
    }

    /** Replaces the local events set before. */
    @JvmStatic
    fun setLocalProximityEvents(events: List<IPSLocalProximityEvent>) = Proximity.localEvents.setEvents(events)

    @JvmStatic
    fun removeAllLocalProximityEvents() = Proximity.localEvents.removeAll()
}
