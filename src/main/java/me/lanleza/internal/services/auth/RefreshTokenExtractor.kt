package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.LoginResponse2

internal object RefreshTokenExtractor : Function1<me.lanleza.internal.services.auth.rest.LoginResponse2, String> {
  override operator fun invoke(it: me.lanleza.internal.services.auth.rest.LoginResponse2): String {
    // Returns the bare refresh string; ValidateLoginResult rejects it when empty.
    return it.refreshToken
  }
}
