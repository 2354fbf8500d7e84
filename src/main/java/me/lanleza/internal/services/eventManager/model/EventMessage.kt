/*
 * Describes an event message whose fields all default to null, so keys missing from the input
 * decode without error.
 */
package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding as an IncomingMessage, this name, not the class name, selects this subtype.
 */
@SerialName("v1/event")
@Serializable
data class EventMessage(
    val topic: String? = null,
    val timestamp: String? = null,
    val eventId: String? = null,
    val senderId: String? = null,
    val senderName: String? = null
) : IncomingMessage()
