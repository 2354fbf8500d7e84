package me.lanleza.ipssdk.base.auth

import me.lanleza.internal.services.auth.Space

/**
 * The logged-in user of the SDK: who logged in, with which key, and the space in use.
 */
data class User(
    val userName: Username,
    val apiKey: ApiKey,
    val allowedSpaces: List<Space>,
    val space: Space,
    val domain: Domain,
    val sessionId: String,
    val logicInitializationTime: Long,
)
