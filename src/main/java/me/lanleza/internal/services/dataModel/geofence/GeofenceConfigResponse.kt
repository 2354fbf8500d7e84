/*
 * Turns the geofence section of the remote config, where any key may be missing, into a
 * GeofenceConfig in which every value is set.
 */
package me.lanleza.internal.services.dataModel.geofence

import kotlinx.serialization.Serializable

/**
 * The geofence section of the remote config; a missing value takes the default below.
 */
@Serializable
internal data class GeofenceConfigResponse(
    val enableCircularGeofence: Boolean? = null,
    val useOldGeofencing: Boolean? = null,
    val locationThrottlingDurationSeconds: Double? = null,
    val appStateThrottlingDurationSeconds: Double? = null,
    val geofenceStabilityTimeLimitMillis: Long? = null,
    val additionalPercentageToEnterGeofence: Double? = null,
) {
    /**
     * A null takes its default and a sent value, even false or 0, is kept: an empty section gives
     * circular geofencing on, old geofencing off, 5.0 s location and 1.0 s app-state throttling, a
     * 10,000 ms stability limit and no extra percentage.
     */
    fun toGeofenceConfig() = GeofenceConfig(
        enableCircularGeofence = enableCircularGeofence ?: true,
        useOldGeofencing = useOldGeofencing ?: false,
        locationThrottlingDurationSeconds = locationThrottlingDurationSeconds ?: 5.0,
        appStateThrottlingDurationSeconds = appStateThrottlingDurationSeconds ?: 1.0,
        geofenceStabilityTimeLimitMillis = geofenceStabilityTimeLimitMillis ?: 10_000,
        additionalPercentageToEnterGeofence = additionalPercentageToEnterGeofence ?: 0.0,
    )
}

/**
 * The geofence settings after defaults; no field is nullable.
 */
internal data class GeofenceConfig(
    val enableCircularGeofence: Boolean,
    val useOldGeofencing: Boolean,
    val locationThrottlingDurationSeconds: Double,
    val appStateThrottlingDurationSeconds: Double,
    val geofenceStabilityTimeLimitMillis: Long,
    val additionalPercentageToEnterGeofence: Double,
)
