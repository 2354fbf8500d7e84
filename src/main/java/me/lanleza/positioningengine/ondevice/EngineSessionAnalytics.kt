package me.lanleza.positioningengine.ondevice

/** What the engine core counted over a session. */
data class EngineSessionAnalytics(
    val durationMillis: Long,
    val stepsCount: Int,
    val traveledDistanceMeters: Double,
    val positionsCount: Int,
)
