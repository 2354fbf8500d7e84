/*
 * Supplies, as a function object, a serializer for the sealed IncomingMessage type that picks
 * among three registered subclasses.
 */
package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
internal class IncomingMessageSerializerProvider : () -> SealedClassSerializer<IncomingMessage> {

    override fun invoke(): SealedClassSerializer<IncomingMessage> =
        SealedClassSerializer(
            "me.lanleza.internal.services.eventManager.model.IncomingMessage",
            IncomingMessage::class,
            arrayOf(AcknowledgmentMessage::class, ErrorMessage::class, EventMessage::class),
            arrayOf(
                AcknowledgmentMessage.serializer(),
                ErrorMessage.serializer(),
                EventMessage.serializer()
            )
        )
}
