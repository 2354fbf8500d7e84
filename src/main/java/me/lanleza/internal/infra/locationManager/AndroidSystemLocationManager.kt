/*
 * Reads fixes from the platform LocationManager's enabled GPS and network providers and publishes
 * them on a shared flow. A missing permission becomes an Error on the errors flow when updates
 * start, or a null last location.
 */
package me.lanleza.internal.infra.locationManager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Location updates from the platform LocationManager (GPS and network providers).
 */
@SuppressLint("MissingPermission")
class AndroidSystemLocationManager(context: Context) : SystemLocationManager {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * replay = 1 gives a new collector the latest fix; tryEmit never suspends, and past 16
     * buffered fixes the oldest is dropped.
     */
    private val updates = MutableSharedFlow<SystemLocation>(replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val errorsFlow = MutableSharedFlow<Error>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val locationUpdates: SharedFlow<SystemLocation> = updates
    override val errors: SharedFlow<Error> = errorsFlow

    private val listener = LocationListener { location: Location -> updates.tryEmit(location.toSystemLocation()) }

    /**
     * Re-read on each use, so a provider turned on or off is seen at the next start or
     * last-location call.
     */
    private val providers: List<String>
        get() = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }

    override fun getLastKnownLocation(): SystemLocation? = try {
        // The newest fix by time across the enabled providers, or null when none has one.
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.toSystemLocation()
    } catch (e: SecurityException) {
        null
    }

    override fun startLocationUpdates(request: LocationUpdatesRequest) {
        try {
            providers.forEach {
                // One listener is registered for each provider, so a single removeUpdates stops
                // all of them; fixes arrive on the main looper.
                manager.requestLocationUpdates(it, request.updatesIntervalMillis, request.minDistanceMeters, listener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            errorsFlow.tryEmit(Error("no location permission"))
        }
    }

    override fun stopLocationUpdates() {
        manager.removeUpdates(listener)
    }

    override fun requestSingleUpdate() {
        // Re-emits the last known fix without requesting a new one.
        getLastKnownLocation()?.let { updates.tryEmit(it) }
    }
}
