/*
 * Acknowledgment received as an IncomingMessage, serialized under the name "v1/ack".
 */
package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so decoding accepts input lacking either one.
 */
@Serializable
@SerialName("v1/ack")
data class AcknowledgmentMessage(
    val requestId: String? = null,
    val requestMessageType: String? = null,
) : IncomingMessage()
