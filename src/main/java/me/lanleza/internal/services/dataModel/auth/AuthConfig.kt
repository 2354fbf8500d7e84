/*
 * Immutable settings grouping retry counts, millisecond durations and one multiplier, compared by
 * value as a data class.
 */
package me.lanleza.internal.services.dataModel.auth

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer here, and since no property has a default, decoding
 * fails if any field is missing.
 */
@Serializable
internal data class AuthConfig(
    val loginRetryAttempts: Int,
    val loginRetryIntervalMillis: Long,
    val timeIntervalBeforeRefreshMillis: Long,
    val maxRefreshAttempts: Int,
    val refreshBaseIntervalMillis: Long,
    val refreshIntervalMultiplier: Double,
    val inactivityTimeToStopJwtRefreshesMillis: Long
)
