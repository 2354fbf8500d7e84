/*
 * Defines the subscribe request for a topic, built from an event manager context plus a topic and
 * a JWT, and sent as JSON through its hand-built toJsonElement form.
 */
package me.lanleza.internal.services.eventManager.model

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import me.lanleza.internal.infra.serializerJson.toJsonableString

@Serializable
internal data class SubscribeMessage(
    override val topic: String,
    override val requestId: String,
    val userSessionId: String,
    val jwt: String,
    val senderName: String,
    val senderId: String,
    val spaceId: String
) : EventRequest {

    // Serialized, but not part of equals/hashCode/toString/copy
    override val type: String = EventOperation.SUBSCRIBE.path

    /**
     * Every call draws a fresh random requestId, so two messages built from the same arguments are
     * never equal; a null context senderName becomes "UnknownSenderName".
     */
    constructor(
        context: EventManagerContext,
        topic: String,
        jwt: String
    ) : this(
        topic = topic,
        requestId = UUID.randomUUID().toString(),
        userSessionId = context.sessionId,
        jwt = jwt,
        senderName = context.senderName ?: "UnknownSenderName",
        senderId = context.senderId,
        spaceId = context.spaceId
    )

    override fun toJsonElement(): JsonElement {
        // Keys differ from the generated serializer: jwt goes out as "token", and type is left out
        // entirely.
        return JsonObject(
            mapOf(
                "topic" to topic.toJsonableString().toJsonElement(),
                "requestId" to requestId.toJsonableString().toJsonElement(),
                "userSessionId" to userSessionId.toJsonableString().toJsonElement(),
                "token" to jwt.toJsonableString().toJsonElement(),
                "spaceId" to spaceId.toJsonableString().toJsonElement(),
                "senderId" to senderId.toJsonableString().toJsonElement(),
                "senderName" to senderName.toJsonableString().toJsonElement()
            )
        )
    }

}
