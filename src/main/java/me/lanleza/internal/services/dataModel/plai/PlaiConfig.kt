/*
 * Holds the PLAI settings of the remote config as non-null values, with no defaults of its own.
 */
package me.lanleza.internal.services.dataModel.plai

internal data class PlaiConfig(
    val shouldPreloadPLAI: Boolean,
    val minimumAcceptableConfidence: Double,
    val plaiInfoExpirationTimeMillis: Long,
    val allowOutdatedPLAIInfo: Boolean,
    val plaiInfoCacheExpirationDays: Int,
    val downloadLinkExpirationTimeMillis: Long,
    val allowSnappingToLayout: Boolean,
    val snappingMaxDistance: Double,
)
