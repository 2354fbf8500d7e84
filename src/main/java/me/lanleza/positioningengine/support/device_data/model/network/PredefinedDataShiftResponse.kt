/*
 * Carries a network reply with an estimated data shift, two estimation flags and an update date
 * kept as an unparsed string.
 */
package me.lanleza.positioningengine.support.device_data.model.network

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches JSON keys to these property names, and decoding fails if any of
 * the four is absent, since none has a default.
 */
@Serializable
data class PredefinedDataShiftResponse(
    val estimatedDataShift: Double,
    val didEstimatedLastEstimationTime: Boolean,
    val enforceNewEstimation: Boolean,
    val updateDateDataShift: String
)
