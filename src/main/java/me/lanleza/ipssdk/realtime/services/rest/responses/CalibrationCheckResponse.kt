/*
 * Models a calibration-check reply; kotlinx.serialization leaves either field null when it is
 * absent from the input.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.common.utils.models.PostProcessable

@Serializable
data class CalibrationCheckResponse(
    var needsCalibration: Boolean? = null,
    var expirationTimeUtc: Long? = null
) : PostProcessable
