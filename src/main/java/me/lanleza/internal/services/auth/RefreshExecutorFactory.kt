package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.SingleInstanceExecutor

class RefreshExecutorFactory(private val manager: AuthManager2) {
    operator fun invoke(): SingleInstanceExecutor {
        // Each pair handed to this executor runs one login with those credentials.
        return SingleInstanceExecutor.newExecutor(manager.executorContext.value, "refreshToken") { pair ->
            manager.loginWithCredentials(pair.first, pair.second)
        }
    }
}
