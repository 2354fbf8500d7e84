package me.lanleza.ipssdk.realtime.ips.proximity.local

/** When a local proximity event fires: on entering its area, on leaving it, or after staying. */
sealed class LocalProximityEventTrigger {
    object Enter : LocalProximityEventTrigger()

    object Exit : LocalProximityEventTrigger()

    data class Dwell(val seconds: Double) : LocalProximityEventTrigger()
}
