/*
 * Runs one scheduled try at renewing the auth token, using state shared on the AuthManagerImpl.
 * With no credentials it cancels and clears the refresh job and stops. With no JWT, or when
 * needsRelogin flags its refresh token, it logs in again with the API key. Otherwise it refreshes
 * using the credentials and current JWT. Either kind of failure goes back to the RetryOperation
 * through operationFailed.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.retryOperation.RetryOperation

private const val TAG = "AuthManager"

internal class ScheduleRefreshRetriesLambda(private val authManager: AuthManagerImpl) {
    suspend operator fun invoke(operation: RetryOperation) {
        authManager.logger().d(TAG, "scheduleRefreshRetries: scheduled refresh - try #${operation.tryNumber}")
        // Both values are read once into locals, so the checks below act on one snapshot.
        val credentials = authManager.credentials.value
        val currentJwt = authManager.jwtInfo
        if (credentials == null) {
            authManager.logger().d(TAG, "no credentials. canceling retries")
            // The job is cancelled and the field nulled, so no refresh job is left in place.
            authManager.refreshJob?.cancel()
            authManager.refreshJob = null
            return
        }
        if (currentJwt == null || authManager.needsRelogin(currentJwt.rawRefreshToken)) {
            // No usable refresh token: log in again with the API key
            val outcome = authManager.loginExecutor.value.run(credentials.apiKey)
            when (outcome) {
                is Outcome.Success -> {
                    authManager.elog.i(TAG, "Got new JWT via re-login")
                }
                is Outcome.Failure -> {
                    operation.operationFailed()
                }
            }
        } else {
            val outcome = authManager.refreshExecutor.value.run(Pair(credentials, currentJwt))
            // Success only logs and returns without telling the operation, while Failure calls
            // operationFailed.
            when (outcome) {
                is Outcome.Success -> {
                    authManager.elog.i(TAG, "Got new JWT via refresh")
                }
                is Outcome.Failure -> {
                    operation.operationFailed()
                }
            }
        }
    }
}
