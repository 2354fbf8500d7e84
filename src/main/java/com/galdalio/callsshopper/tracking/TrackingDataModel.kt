package com.galdalio.callsshopper.tracking

/**
 * Data carriers for tracking SDK.
 */
object TrackingDataModel {
    /**
     * Changing this value makes anything saved under the old string unreachable.
     */
    const val USER_ID_KEY = "USER_ID_KEY"

    /** Tracking SDK user ID with its expiry time. */
    data class TrackingUser(
        val id: String,
        val expiryEpochMillis: Long,
    )

    /** Tracking LCTE entry. */
    data class TrackingLCTEEntry(
        val userId: String,
        val region: String,
        val expiryEpochMillis: Long,
    )
}
