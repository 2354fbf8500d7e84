/*
 * Rejects login results the auth flow can't use and passes good ones through unchanged.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.ApiKeySuspendedError
import me.lanleza.internal.infra.utils.core.AuthError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.auth.rest.LoginResult

internal class ValidateLoginResult() {
  suspend operator fun invoke(input: LoginResult): Outcome<LoginResult, LanlezaError> {
    // Suspension is checked first, so a suspended key with an empty refresh token fails with
    // ApiKeySuspendedError, not AuthError.
    if (input.apiKeySuspended) {
      return Outcome.Failure(ApiKeySuspendedError())
    } else if (input.refreshToken.isEmpty()) return Outcome.Failure(me.lanleza.internal.infra.utils.core.AuthError())
    return Outcome.Success(input)
  }
}
