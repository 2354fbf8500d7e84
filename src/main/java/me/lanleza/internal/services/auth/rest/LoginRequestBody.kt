/*
 * Serializable login request body whose only field is the apiKeyId.
 */
package me.lanleza.internal.services.auth.rest

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestBody(
    val apiKeyId: String
)
