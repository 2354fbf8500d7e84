/*
 * Models a request to unsubscribe from a topic, with session, sender, space and token details. The
 * secondary constructor fills these from an EventManagerContext, and toJsonElement builds the wire
 * JSON by hand instead of through the generated serializer.
 */
package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import me.lanleza.internal.infra.serializerJson.toJsonableString
import java.util.UUID

@Serializable
internal data class UnsubscribeMessage(
    override val topic: String,
    override val requestId: String,
    val userSessionId: String,
    val jwt: String,
    val senderName: String,
    val senderId: String,
    val spaceId: String
) : EventRequest {

    // Serialized as an optional element; left out of equals, hashCode and toString.
    override val type: String = EventOperation.UNSUBSCRIBE.path

    /**
     * A null context.senderName becomes "UnknownSenderName". Each call makes a new UUID, so two
     * requests built from the same inputs are not equal.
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

    /**
     * The jwt field is written under the key "token", and the type property is not part of this
     * object.
     */
    override fun toJsonElement(): JsonElement {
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
