/*
 * Deserializes a trigger event that has a type and an msTime value, which is 0 when the field is
 * missing from the input.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class TriggerEvent(
    @SerialName("type")
    val type: String,
    @SerialName("msTime")
    val msTime: Long = 0
)
