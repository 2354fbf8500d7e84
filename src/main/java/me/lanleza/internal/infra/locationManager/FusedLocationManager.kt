/*
 * Serves fixes from the fused location provider client, keeping each one as the last location and
 * publishing it on a replaying shared flow. startLocationUpdates stores the request and either
 * starts updates at once or emits an Error. Without permission it also polls the permission every
 * second in the given scope and hands each check to PermissionMonitorCollector.
 * stopLocationUpdates cancels the polling and removes the callback.
 */
package me.lanleza.internal.infra.locationManager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Logger

/**
 * Location updates from Google's fused location provider. Without the location permission it
 * waits for the permission and starts then.
 */
@SuppressLint("MissingPermission")
class FusedLocationManager(
    private val context: Context,
    private val logger: Logger,
    private val scope: CoroutineScope,
) : SystemLocationManager {
    private val client = LocationServices.getFusedLocationProviderClient(context)
    private val updates = MutableSharedFlow<SystemLocation>(replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val errorsFlow = MutableSharedFlow<Error>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val locationUpdates: SharedFlow<SystemLocation> = updates
    override val errors: SharedFlow<Error> = errorsFlow

    /**
     * Set only by this client's fixes and by requestSingleUpdate, so it is null until the first of
     * them.
     */
    private var lastLocation: SystemLocation? = null
    /**
     * Used until startLocationUpdates stores the caller's request.
     */
    private var request: LocationUpdatesRequest = HighAccuracyRequest()
    private var permissionJob: Job? = null

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.toSystemLocation()?.let {
                lastLocation = it
                updates.tryEmit(it)
            }
        }
    }

    fun getLogger(): Logger = logger

    /**
     * Either fine or coarse location counts as granted.
     */
    private fun isPermissionGranted() =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun getLastKnownLocation(): SystemLocation? = lastLocation

    override fun startLocationUpdates(request: LocationUpdatesRequest) {
        // Stored before the permission check so updates started later use the caller's request.
        this.request = request
        if (isPermissionGranted()) {
            startLocationUpdatesImpl()
        } else {
            errorsFlow.tryEmit(Error("no location permission"))
            startPermissionMonitoring()
        }
    }

    fun startLocationUpdatesImpl() {
        // A PowerSavingRequest asks for balanced power accuracy; every other request type asks for
        // high accuracy.
        val priority = if (request is PowerSavingRequest) Priority.PRIORITY_BALANCED_POWER_ACCURACY else Priority.PRIORITY_HIGH_ACCURACY
        val locationRequest = LocationRequest.Builder(priority, request.updatesIntervalMillis)
            .setMinUpdateDistanceMeters(request.minDistanceMeters)
            .build()
        // Fixes reach the callback on the main looper.
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    private fun startPermissionMonitoring() {
        // Cancelling the previous job keeps a single polling loop however often start is called
        // without permission.
        permissionJob?.cancel()
        permissionJob = scope.launch {
            flow {
                // Loops until the job is cancelled; the delay is where cancellation takes effect.
                while (true) {
                    emit(isPermissionGranted())
                    delay(PERMISSION_POLL_MILLIS)
                }
            }.collect(PermissionMonitorCollector(this@FusedLocationManager))
        }
    }

    fun stopPermissionMonitoring() {
        permissionJob?.cancel()
        permissionJob = null
    }

    override fun stopLocationUpdates() {
        // Polling is cancelled first, so a start still waiting for permission ends here too.
        stopPermissionMonitoring()
        client.removeLocationUpdates(callback)
    }

    override fun requestSingleUpdate() {
        // Without permission nothing is requested and nothing is emitted.
        if (!isPermissionGranted()) return
        // Reads the client's cached last location once; a null result leaves lastLocation and the
        // flow unchanged.
        client.lastLocation.addOnSuccessListener { location ->
            location?.toSystemLocation()?.let {
                lastLocation = it
                updates.tryEmit(it)
            }
        }
    }

    private companion object {
        /**
         * Time between permission checks while waiting for the permission.
         */
        const val PERMISSION_POLL_MILLIS = 1_000L
    }
}
