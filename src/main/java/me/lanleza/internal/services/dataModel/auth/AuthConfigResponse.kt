/*
 * Turns the auth section of the remote config, where any key may be missing, into an AuthConfig in
 * which every value is set.
 */
package me.lanleza.internal.services.dataModel.auth

import kotlinx.serialization.Serializable

/**
 * The auth section of the remote config; a missing value takes the default below.
 */
@Serializable
internal data class AuthConfigResponse(
    val loginRetryAttempts: Int? = null,
    val loginRetryIntervalMillis: Long? = null,
    val timeIntervalBeforeRefreshMillis: Long? = null,
    val maxRefreshAttempts: Int? = null,
    val refreshBaseIntervalMillis: Long? = null,
    val refreshIntervalMultiplier: Double? = null,
    val inactivityTimeToStopJwtRefreshesMillis: Long? = null,
) {
    /**
     * A null takes its default and a sent value, even 0, is kept: an empty section gives 3 login
     * retries 1,000 ms apart, 5 refresh attempts from a 1,000 ms base with multiplier 2.0, and a
     * 7,200,000 ms (2 h) inactivity limit.
     */
    fun toAuthConfig() = AuthConfig(
        loginRetryAttempts = loginRetryAttempts ?: 3,
        loginRetryIntervalMillis = loginRetryIntervalMillis ?: 1_000,
        timeIntervalBeforeRefreshMillis = timeIntervalBeforeRefreshMillis ?: 60_000,
        maxRefreshAttempts = maxRefreshAttempts ?: 5,
        refreshBaseIntervalMillis = refreshBaseIntervalMillis ?: 1_000,
        refreshIntervalMultiplier = refreshIntervalMultiplier ?: 2.0,
        inactivityTimeToStopJwtRefreshesMillis = inactivityTimeToStopJwtRefreshesMillis ?: 7_200_000,
    )
}
