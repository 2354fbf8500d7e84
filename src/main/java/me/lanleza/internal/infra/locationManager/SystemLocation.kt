package me.lanleza.internal.infra.locationManager

import android.location.Location
import kotlinx.coroutines.flow.SharedFlow
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * A location fix from the OS (GPS, network or fused), in WGS84 degrees and meters.
 */
data class SystemLocation(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double?,
    val horizontalAccuracy: Double,
    val timestampMillis: Long,
)

fun Location.toSystemLocation() = SystemLocation(
    latitude = latitude,
    longitude = longitude,
    altitude = if (hasAltitude()) altitude else null,
    horizontalAccuracy = accuracy.toDouble(),
    timestampMillis = time,
)

/**
 * A location manager's failure, e.g. a missing permission.
 */
data class Error(val message: String)

interface ReadOnlySystemLocationManager : DiProvidable {
    fun getLastKnownLocation(): SystemLocation?
}

/**
 * Location updates of one source. Updates run between startLocationUpdates and stopLocationUpdates.
 */
interface SystemLocationManager : ReadOnlySystemLocationManager {
    val locationUpdates: SharedFlow<SystemLocation>
    val errors: SharedFlow<Error>
    fun startLocationUpdates(request: LocationUpdatesRequest)
    fun stopLocationUpdates()
    fun requestSingleUpdate()
}
