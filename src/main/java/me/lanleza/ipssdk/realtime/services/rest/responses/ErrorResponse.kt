/*
 * Models an error body for kotlinx serialization; every field is optional, and a missing message
 * decodes as "no message".
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorResponse(
    val message: String? = "no message",
    val name: String? = null,
    val errorCode: Int? = null,
    val statusCode: Int? = null,
    val code: String? = null,
    val isCustomError: Boolean? = null,
)
