package me.lanleza.positioningengine.common

import me.lanleza.positioningengine.ondevice.StartPosition
import me.lanleza.positioningengine.ondevice.models.OnDeviceEngineSession

/** Who started a session. */
enum class InitiatedBy { CLIENT, AUTO_START }

/**
 * What a positioning session runs with: the engine session, the building and the floors it may
 * position on, an optional start position, and how the data stood at the start.
 */
data class PositioningContext internal constructor(
    val session: OnDeviceEngineSession,
    val initiatedBy: InitiatedBy,
    val buildingId: String,
    val floorIds: List<String>,
    internal val startPosition: StartPosition?,
    val startTimestamp: Long,
    val outside: Boolean,
    val preloadingStatus: Enum<*>?,
) {
    val sessionId: String get() = session.id
    val startTimeMillis: Long get() = startTimestamp
    val initialFloorIds: List<String> get() = floorIds
}

/** A calibration session. */
data class CalibrationContext(
    val session: OnDeviceEngineSession,
    val initiatedBy: InitiatedBy,
) {
    val sessionId: String get() = session.id
}

/** Why a session stopped. */
sealed class EngineStopReason(val description: String) {
    class Client : EngineStopReason("client")
    class OutOfExternalRegion : EngineStopReason("outOfExternalRegion")
    class Error(val error: Exception) : EngineStopReason("error: ${error.message}")
    class Custom(reason: String) : EngineStopReason(reason)

    override fun toString() = description
}
