/*
 * Serializable login reply holding a suspension flag, the access token with its expiry, and
 * spaces.
 */
package me.lanleza.internal.services.auth.rest

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val isSuspended: Boolean,
    val accessToken: String,
    val accessTokenExpiry: Long,
    val spaces: List<SpaceResponse>
)
