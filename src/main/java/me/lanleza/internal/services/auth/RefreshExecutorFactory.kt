/*
 * Creates an executor named refreshToken on the manager's scope context, turning each credentials
 * and JWT info pair into a credential login.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.SingleInstanceExecutor

internal class RefreshExecutorFactory(private val manager: AuthManagerImpl) {
    operator fun invoke(): SingleInstanceExecutor<Pair<Credentials, JwtInfo?>, JwtInfo> {
        return SingleInstanceExecutor.newExecutor(manager.scopeContext.value, "refreshToken") { pair ->
            manager.loginWithCredentials(pair.first, pair.second)
        }
    }
}
