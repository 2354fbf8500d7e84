package me.lanleza.positioningengine.support.engineManager

import me.lanleza.ipssdk.base.auth.ApiKey
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.Username

/** Who the engine works for: the logged-in user's key, space and session. */
data class PositioningEngineCredentials(
    val apiKey: ApiKey,
    val domain: Domain,
    val spaceId: String,
    val sessionId: String,
    val userName: Username,
)
