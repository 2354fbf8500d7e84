/*
 * Builds the manager's login executor, named "login", on the manager's scope context. Each run
 * forwards its string input, which is the API key from GetValidJwt, to manager.loginWithRetry.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.SingleInstanceExecutor
import me.lanleza.internal.services.auth.rest.LoginResult

internal class LoginExecutorFactory(private val manager: AuthManagerImpl) : Function0<SingleInstanceExecutor<String, LoginResult>> {
  override operator fun invoke(): SingleInstanceExecutor<String, LoginResult> {
    return SingleInstanceExecutor.newExecutor(manager.scopeContext.value, "login") { manager.loginWithRetry(it) }
  }
}
