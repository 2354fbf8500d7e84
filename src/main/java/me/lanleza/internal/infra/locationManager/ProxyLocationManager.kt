/*
 * Forwards location fixes and errors from one of two lazily built managers into its own shared
 * flows, so subscribers keep one subscription while the source changes. startLocationUpdates
 * stores the request, picks a source, swaps the forwarding jobs and starts that source;
 * applyCurrentConfig stops the running source and repeats that path when the selection differs;
 * stopLocationUpdates undoes all of it. current and request are set only while updates run.
 */
package me.lanleza.internal.infra.locationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import me.lanleza.internal.services.config.InternalConfigManager

/**
 * Passes on the updates of the fused or the platform manager, as the config's
 * useFusedLocationProvider says; a config change switches the source while updates run.
 */
class ProxyLocationManager internal constructor(
    private val scope: CoroutineScope,
    configManager: InternalConfigManager,
    private val fusedManager: Lazy<SystemLocationManager>,
    private val platformManager: Lazy<SystemLocationManager>,
) : SystemLocationManager {
    /**
     * replay = 1 hands a new subscriber the latest fix at once; past 16 buffered values the oldest
     * are dropped, so the forwarding collector never suspends.
     */
    @JvmField
    val proxyLocationUpdates = MutableSharedFlow<SystemLocation>(replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * With no replay, errors reach only the subscribers present when they are emitted.
     */
    @JvmField
    val proxyErrors = MutableSharedFlow<Error>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Read once from the config at construction; selected() reads it on every call, so a change
     * affects only the next start or applyCurrentConfig.
     */
    @JvmField
    var useFusedLocationProvider: Boolean = configManager.config.value.useFusedLocationProvider

    override val locationUpdates: SharedFlow<SystemLocation> = proxyLocationUpdates
    override val errors: SharedFlow<Error> = proxyErrors

    private var current: SystemLocationManager? = null
    private var request: LocationUpdatesRequest? = null
    private var forwardJobs = emptyList<Job>()

    init {
        scope.launch { configManager.config.collect(ProxyConfigCollector(this@ProxyLocationManager)) }
    }

    /**
     * Lazy.value builds a manager on first use, so a source that is never selected is never
     * created.
     */
    private fun selected(): SystemLocationManager = if (useFusedLocationProvider) fusedManager.value else platformManager.value

    /**
     * While updates run, the running source answers, even if the flag now selects the other one.
     */
    override fun getLastKnownLocation(): SystemLocation? = (current ?: selected()).getLastKnownLocation()

    override fun startLocationUpdates(request: LocationUpdatesRequest) {
        this.request = request
        val manager = selected()
        current = manager
        // Cancelling the old collectors first keeps a previous source's values out of the proxy
        // flows.
        forwardJobs.forEach { it.cancel() }
        forwardJobs = listOf(
            scope.launch { manager.locationUpdates.collect(ProxyLocationUpdatesCollector(this@ProxyLocationManager)) },
            scope.launch { manager.errors.collect(ProxyErrorsCollector(this@ProxyLocationManager)) },
        )
        manager.startLocationUpdates(request)
    }

    /**
     * Moves running updates to the source the config now selects.
     */
    fun applyCurrentConfig() {
        val running = current ?: return
        val request = request ?: return
        // The same instance means the selection did not change, so there is nothing to move.
        if (running === selected()) return
        // The old source is stopped before the restart, which reuses the stored request.
        running.stopLocationUpdates()
        startLocationUpdates(request)
    }

    override fun stopLocationUpdates() {
        forwardJobs.forEach { it.cancel() }
        forwardJobs = emptyList()
        current?.stopLocationUpdates()
        current = null
        request = null
    }

    override fun requestSingleUpdate() {
        (current ?: selected()).requestSingleUpdate()
    }
}
