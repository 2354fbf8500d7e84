/*
 * Performs one login request with the API key through the manager's REST provider; the cast throws
 * if the provider isn't an AuthApiImpl.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.auth.rest.AuthApiImpl
import me.lanleza.internal.services.auth.rest.LoginResult

internal class LoginCall(private val manager: AuthManagerImpl, private val apiKey: String) {
  suspend operator fun invoke(): Outcome<LoginResult, LanlezaError> = (manager.restProvider.value as AuthApiImpl).login(apiKey)
}
