/*
 * Clears the manager's session by nulling its published state and JWT info, cancelling and
 * dropping the refresh job, then cancelling its coroutine scope and login executor.
 */
package me.lanleza.internal.services.auth

import kotlinx.coroutines.cancel
import me.lanleza.internal.infra.utils.core.SingleInstanceExecutor

internal class ClearSessionAction(private val owner: AuthManagerImpl) {
    operator fun invoke() {
        // Reset state
        owner.state.value = null
        owner.jwtInfo = null

        // Cancel refresh job
        owner.refreshJob?.cancel()
        // Dropping the reference means a repeated call finds null, so the ?. call skips cancelling
        // again.
        owner.refreshJob = null

        // Cancel remaining pending work
        AuthManagerImpl.scopeOf(owner).cancel()
        (owner.loginExecutor.value as SingleInstanceExecutor<*, *>).cancel()
    }
}
