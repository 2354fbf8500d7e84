/*
 * Maps a LoginResult to its JwtInfo; GetValidJwt uses it after a normal re-login.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.LoginResult

internal object LoginJwtExtractor : Function1<me.lanleza.internal.services.auth.rest.LoginResult, JwtInfo> {
  override operator fun invoke(it: me.lanleza.internal.services.auth.rest.LoginResult): JwtInfo {
    return it.jwtInfo
  }
}
