/*
 * Logs in with the API key under retryTo and builds a fresh LoginCall for each attempt.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.auth.rest.LoginResult
import me.lanleza.internal.services.retryOperation.retryTo

internal class LoginWithRetry(private val manager: AuthManagerImpl, private val apiKey: String) {
  suspend operator fun invoke(): Outcome<LoginResult, LanlezaError> {
    val logger = manager.logger()
    // The attempt count and interval are read from the current config at call time, so a config
    // change applies to the next login without rebuilding anything.
    val loginRetryAttempts = manager.configManager.value.config.value.authConfig.loginRetryAttempts
    val loginRetryIntervalMillis = manager.configManager.value.config.value.authConfig.loginRetryIntervalMillis
    return retryTo("AuthManager", "login", logger, loginRetryAttempts, loginRetryIntervalMillis) {
        LoginCall(manager, apiKey)() }
  }
}
