package me.lanleza.internal.services.auth.rest

import me.lanleza.internal.services.auth.JwtInfo
import me.lanleza.internal.services.auth.Space

/**
 * A login or token answer as the SDK keeps it.
 */
internal data class LoginResult(
    val apiKeySuspended: Boolean,
    val jwtInfo: JwtInfo,
    val spaces: List<Space>,
) {
    val refreshToken: String
        get() = jwtInfo.rawRefreshToken.value
}
