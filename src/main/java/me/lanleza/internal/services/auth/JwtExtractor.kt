package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.LoginResponse2

internal object JwtExtractor : Function1<me.lanleza.internal.services.auth.rest.LoginResponse2, JwtInfo> {
  override operator fun invoke(it: me.lanleza.internal.services.auth.rest.LoginResponse2): JwtInfo {
    // Used after a re-login for expired tokens to keep only the token pair.
    return it.jwtInfo
  }
}
