package me.lanleza.ipssdk.realtime.ips.proximity.local

/** How often a local proximity event may fire: once, or again after a cooldown. */
sealed class LocalProximityEventRepetitionStrategy {
    object Once : LocalProximityEventRepetitionStrategy()

    data class Infinite(val cooldownSeconds: Double) : LocalProximityEventRepetitionStrategy()
}
