/*
 * Holds one session's identifiers; only senderName can change after construction, and it may be
 * null.
 */
package me.lanleza.internal.services.eventManager.model

internal data class EventManagerContext(
    val sessionId: String,
    val url: String,
    val spaceId: String,
    val senderId: String,
    var senderName: String?
)
