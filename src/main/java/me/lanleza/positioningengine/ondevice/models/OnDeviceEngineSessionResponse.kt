/*
 * Serializable form of session data whose property names differ from its JSON keys.
 */
package me.lanleza.positioningengine.ondevice.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnDeviceEngineSessionResponse(
    @SerialName("engineSessionId")
    val id: List<Int>,
    @SerialName("sessionExpirationTimestamp")
    val expirationTimeStamp: Double,
)
