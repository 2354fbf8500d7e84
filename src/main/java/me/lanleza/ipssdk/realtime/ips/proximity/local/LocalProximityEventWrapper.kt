package me.lanleza.ipssdk.realtime.ips.proximity.local

import me.lanleza.ipssdk.ips.IPSLocalProximityEvent

/** A local proximity event with what the manager knows of the user and it. */
class LocalProximityEventWrapper(val event: IPSLocalProximityEvent) {
    var inside = false
    var enteredAtMillis = 0L
    var firedInThisStay = false
    var lastFiredAtMillis: Long? = null

    /** Whether the repetition strategy lets the event fire at the time. */
    fun mayFire(nowMillis: Long): Boolean {
        val last = lastFiredAtMillis ?: return true
        return when (val strategy = event.repetitionStrategy.repetitionStrategy) {
            LocalProximityEventRepetitionStrategy.Once -> false
            is LocalProximityEventRepetitionStrategy.Infinite -> nowMillis - last >= strategy.cooldownSeconds * 1000
        }
    }
}
