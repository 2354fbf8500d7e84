/*
 * Pulls the raw refresh token string out of a LoginResult, unlike JwtExtractor, which returns the
 * whole JwtInfo.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.LoginResult

internal object RefreshTokenExtractor : Function1<me.lanleza.internal.services.auth.rest.LoginResult, String> {
  override operator fun invoke(it: me.lanleza.internal.services.auth.rest.LoginResult): String {
    return it.refreshToken
  }
}
