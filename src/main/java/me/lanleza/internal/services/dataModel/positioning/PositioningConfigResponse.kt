/*
 * Turns the positioning section of the remote config, where any key may be missing, into a
 * PositioningConfig in which every value is set.
 */
package me.lanleza.internal.services.dataModel.positioning

import kotlinx.serialization.Serializable

/**
 * The positioning section of the remote config; a missing value takes the default below.
 */
@Serializable
internal data class PositioningConfigResponse(
    val allowPositioningOutOfBuilding: Boolean? = null,
    val allowPositioningWhenLocationIsUnknown: Boolean? = null,
    val autoStartPositioningPauseAfterAutoStopMillis: Long? = null,
    val autoStartPositioningPauseAfterClientStartMillis: Long? = null,
    val autoStartPositioningPauseAfterErrorMillis: Long? = null,
    val positioningSessionTimeoutMillis: Long? = null,
    val backgroundCalibrationTimeoutMillis: Long? = null,
) {
    /**
     * A null takes its default and a sent value, even 0, is kept: an empty section allows
     * positioning when the location is unknown but not outside the building, pauses auto-start
     * 600,000 ms (10 min) after an auto-stop or a client start and 60,000 ms (1 min) after an
     * error, and sets a 1,800,000 ms (30 min) session timeout and a 60,000 ms background
     * calibration timeout.
     */
    fun toPositioningConfig() = PositioningConfig(
        allowPositioningOutOfBuilding = allowPositioningOutOfBuilding ?: false,
        allowPositioningWhenLocationIsUnknown = allowPositioningWhenLocationIsUnknown ?: true,
        autoStartPositioningPauseAfterAutoStopMillis = autoStartPositioningPauseAfterAutoStopMillis ?: 600_000,
        autoStartPositioningPauseAfterClientStartMillis = autoStartPositioningPauseAfterClientStartMillis ?: 600_000,
        autoStartPositioningPauseAfterErrorMillis = autoStartPositioningPauseAfterErrorMillis ?: 60_000,
        positioningSessionTimeoutMillis = positioningSessionTimeoutMillis ?: 1_800_000,
        backgroundCalibrationTimeoutMillis = backgroundCalibrationTimeoutMillis ?: 60_000,
    )
}

/**
 * The positioning settings after defaults; every duration is in milliseconds.
 */
internal data class PositioningConfig(
    val allowPositioningOutOfBuilding: Boolean,
    val allowPositioningWhenLocationIsUnknown: Boolean,
    val autoStartPositioningPauseAfterAutoStopMillis: Long,
    val autoStartPositioningPauseAfterClientStartMillis: Long,
    val autoStartPositioningPauseAfterErrorMillis: Long,
    val positioningSessionTimeoutMillis: Long,
    val backgroundCalibrationTimeoutMillis: Long,
)
