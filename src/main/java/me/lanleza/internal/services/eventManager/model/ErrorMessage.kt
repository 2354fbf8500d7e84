/*
 * Models an incoming error message; its serial name "v1/error" identifies this subtype in
 * polymorphic decoding.
 */
package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of them may be missing from the payload.
 */
@Serializable
@SerialName("v1/error")
internal data class ErrorMessage(
    val name: String? = null,
    val errorCode: String? = null,
    val message: String? = null,
    val requestId: String? = null,
    val requestMessageType: String? = null
) : IncomingMessage()
