package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.ApiKeySuspendedError
import me.lanleza.internal.infra.utils.core.AuthError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.auth.rest.LoginResponse2

internal class ValidateLoginResult() {
  suspend operator fun invoke(input: LoginResponse2): Outcome<LoginResponse2, LanlezaError> {
    // Suspension is checked first, so a suspended key reports that error even with an empty
    // refresh token.
    if (input.apiKeySuspended) {
      return Outcome.Failure(ApiKeySuspendedError())
    } else if (input.refreshToken.isEmpty()) return Outcome.Failure(me.lanleza.internal.infra.utils.core.AuthError())
    return Outcome.Success(input)
  }
}
