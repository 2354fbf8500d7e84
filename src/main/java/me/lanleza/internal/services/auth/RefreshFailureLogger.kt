/*
 * Logs a warning under the AuthManager tag once JWT refresh has failed.
 */
package me.lanleza.internal.services.auth

internal class RefreshFailureLogger(private val manager: AuthManagerImpl) {
    operator fun invoke() {
        manager.logger.value.w("AuthManager", "Failed to refresh JWT after max attempts")
    }
}
