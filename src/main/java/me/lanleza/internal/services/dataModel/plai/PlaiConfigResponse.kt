/*
 * Decodes a PLAI configuration payload, filling any missing field with its default, and turns it
 * into a PlaiConfig with hour and minute durations converted to milliseconds.
 */
package me.lanleza.internal.services.dataModel.plai

import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable

@Serializable
internal class PlaiConfigResponse(
    val shouldPreloadPLAI: Boolean = false,
    val plaiInfoCacheExpirationDays: Int = 7,
    val plaiInfoExpirationTimeHours: Int = 48,
    val allowOutdatedPLAIDInfo: Boolean = true,
    val minimumAcceptableConfidence: Double = 0.0,
    val downloadLinkExpirationTimeMinutes: Long = 45,
    val allowSnappingToLayout: Boolean = true,
    val snappingMaxDistance: Double = 0.5,
) {
    fun toPlaiConfig(): PlaiConfig {
        // The default of 48 hours gives 3,600,000 × 48 = 172,800,000 ms; the product is a Long, so
        // it cannot overflow Int.
        val plaiInfoExpirationTimeMillis = TimeUnit.HOURS.toMillis(1) * plaiInfoExpirationTimeHours
        // The default of 45 minutes gives 60,000 × 45 = 2,700,000 ms.
        val downloadLinkExpirationTimeMillis = TimeUnit.MINUTES.toMillis(1) * downloadLinkExpirationTimeMinutes

        // plaiInfoCacheExpirationDays stays in days, and allowOutdatedPLAIDInfo feeds
        // allowOutdatedPLAIInfo.
        return PlaiConfig(
            shouldPreloadPLAI = shouldPreloadPLAI,
            minimumAcceptableConfidence = minimumAcceptableConfidence,
            plaiInfoExpirationTimeMillis = plaiInfoExpirationTimeMillis,
            allowOutdatedPLAIInfo = allowOutdatedPLAIDInfo,
            plaiInfoCacheExpirationDays = plaiInfoCacheExpirationDays,
            downloadLinkExpirationTimeMillis = downloadLinkExpirationTimeMillis,
            allowSnappingToLayout = allowSnappingToLayout,
            snappingMaxDistance = snappingMaxDistance,
        )
    }
}
