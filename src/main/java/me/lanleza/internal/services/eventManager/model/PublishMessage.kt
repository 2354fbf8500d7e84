package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import me.lanleza.internal.infra.serializerJson.toJsonableString

/** Run when the server acknowledged a request. */
typealias ClearFunction = () -> Unit

/** Run when a request failed: an EventError tells why. */
typealias ErrorFunction = (Exception) -> Unit

/**
 * An event to publish on a topic, with the sender's details and the event's own data.
 */
data class PublishMessage(
    override val topic: String,
    override val requestId: String,
    val userSessionId: String,
    val jwt: String,
    val senderName: String,
    val senderId: String,
    val spaceId: String,
    val payload: JsonElement,
) : EventRequest {
    override val type: String = EventOperation.PUBLISH.path

    override fun toJsonElement(): JsonElement = JsonObject(
        mapOf(
            "topic" to topic.toJsonableString().toJsonElement(),
            "requestId" to requestId.toJsonableString().toJsonElement(),
            "userSessionId" to userSessionId.toJsonableString().toJsonElement(),
            "token" to jwt.toJsonableString().toJsonElement(),
            "spaceId" to spaceId.toJsonableString().toJsonElement(),
            "senderId" to senderId.toJsonableString().toJsonElement(),
            "senderName" to senderName.toJsonableString().toJsonElement(),
            "payload" to payload,
        )
    )
}
