/*
 * Bundles an outgoing publish message with its success and failure callbacks.
 */
package me.lanleza.internal.services.eventManager.model

data class MessageRequestWrapper(
    val messageRequest: PublishMessage,
    val onSuccess: ClearFunction,
    val onFailure: ErrorFunction,
)
