/*
 * start launches startStrategy, which starts high-accuracy location updates and launches the
 * subclass's collector on throttled updates. The circular variant also launches a sampled
 * app-state collector. Each location goes through onLocation, which stores it under its key and
 * emits a fresh status map for the current buildings. stop cancels all four jobs, clears the
 * stored location, emits an empty map and stops updates. clean does the same and also drops the
 * replayed map.
 */
package me.lanleza.internal.services.geofence.strategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.locationManager.HighAccuracyRequest
import me.lanleza.internal.infra.locationManager.LocationManagerFactory
import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.infra.locationManager.SystemLocationManager
import me.lanleza.internal.infra.utils.android.appState.AppStateProvider
import me.lanleza.internal.infra.utils.core.coroutines.sampleWithFirst
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.common.toWorldCoordinate
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfig
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding

/**
 * A geofence strategy on the device's location updates: each (throttled) location gives a status
 * for every building, published on the status flow. Coming to the foreground asks for a fresh fix.
 */
abstract class LocationGeofenceStrategy internal constructor(
    private val scope: CoroutineScope,
) : GeofenceStrategyContract {
    /**
     * A replaceable read-only flow; only its current value is read, once per location, so a new
     * building list takes effect at the next fix.
     */
    var buildings: StateFlow<List<GeofenceBuilding>> = MutableStateFlow(emptyList())
    private val configManager = di.inject(InternalConfigManager::class)
    val appStateProvider: Lazy<AppStateProvider> = di.inject(AppStateProvider::class)
    internal val locationManagerFactory: Lazy<LocationManagerFactory> = di.inject(LocationManagerFactory::class)
    @JvmField
    val locationManagerFlow = MutableStateFlow<SystemLocationManager?>(null)
    /**
     * The manager is created on first access and published on locationManagerFlow at that moment;
     * stop checks isInitialized so it never creates one just to stop it.
     */
    val locationManager: Lazy<SystemLocationManager> = lazy { locationManagerFactory.value.create().also { locationManagerFlow.value = it } }

    /**
     * replay = 1 keeps the latest map for collectors that subscribe later.
     */
    val mapState = MutableSharedFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>(replay = 1)
    /**
     * The last location per key; evaluate reads only the KEY entry.
     */
    var sampleMap: Map<String, SystemLocation> = emptyMap()
    var strategyJob: Job? = null
    var sampleJob: Job? = null
    var collectJob: Job? = null
    var restartJob: Job? = null

    /**
     * Read anew on each call, so throttling uses the config as it is when startStrategy runs.
     */
    internal fun settings(): GeofenceConfig = configManager.value.config.value.geofenceConfig

    protected abstract fun isInside(building: GeofenceBuilding, location: SystemLocation): Boolean

    override fun getStatusFlow() = mapState

    override fun evaluate(building: GeofenceBuilding): BuildingGeofenceStatus {
        // Before any location arrives, or after stop clears the map, every building is Outside,
        // stamped with the current time and with no location.
        val location = sampleMap[KEY] ?: return BuildingGeofenceStatus.Outside(System.currentTimeMillis(), null)
        return evaluateWithLocation(building, location)
    }

    /**
     * The status time is the fix's own timestamp, not the time of evaluation.
     */
    override fun evaluateWithLocation(building: GeofenceBuilding, location: SystemLocation): BuildingGeofenceStatus =
        if (isInside(building, location)) BuildingGeofenceStatus.Inside(location.timestampMillis, location)
        else BuildingGeofenceStatus.Outside(location.timestampMillis, location)

    override fun start() {
        // strategyJob ends soon after it launches the collectors, while collectJob keeps running,
        // so both are checked; after stop both are null and start works again.
        if (strategyJob?.isActive == true || collectJob?.isActive == true) return
        strategyJob = scope.launch { startStrategy() }
    }

    suspend fun startStrategy() {
        val manager = locationManager.value
        manager.startLocationUpdates(HighAccuracyRequest())
        // Converts seconds to milliseconds; for example, a setting of 5 gives 5000 ms.
        val throttleMillis = (1000 * settings().locationThrottlingDurationSeconds).toLong()
        // The collector is chosen by concrete subclass; any other subclass returns here after
        // updates have started, with no collector launched.
        val collector = when (this) {
            is CircleGeofenceStrategyImpl -> StrategyLocationCollector(this, KEY)
            is GeofenceStrategyByScope -> ZoneLocationCollector(this, KEY)
            else -> return
        }
        // sampleWithFirst is given the throttle period; the collection runs in its own job so this
        // method can return.
        collectJob = scope.launch { manager.locationUpdates.sampleWithFirst(throttleMillis).collect(collector) }
        if (this is CircleGeofenceStrategyImpl) {
            val throttleAppStateMillis = (1000 * settings().appStateThrottlingDurationSeconds).toLong()
            // Only the circular strategy collects app state, sampled once per app-state throttle
            // period.
            sampleJob = scope.launch { appStateProvider.value.appState.sample(throttleAppStateMillis).collect(ForegroundLocationRequester(this@LocationGeofenceStrategy)) }
        }
    }

    /**
     * Every location re-evaluates all current buildings against that one fix and emits the whole
     * map, which replaces the previous one for collectors.
     */
    internal suspend fun onLocation(key: String, location: SystemLocation) {
        sampleMap = sampleMap + (key to location)
        mapState.emit(buildings.value.associateWith { evaluateWithLocation(it, location) })
    }

    override fun stop() {
        // Cancels all four jobs, then nulls them so the guard in start lets a new run begin.
        listOf(sampleJob, collectJob, restartJob, strategyJob).forEach { it?.cancel() }
        sampleJob = null
        collectJob = null
        restartJob = null
        strategyJob = null
        sampleMap = emptyMap()
        // Collectors then see no building statuses, and the replay cache holds this empty map
        // until clean resets it.
        mapState.tryEmit(emptyMap())
        if (locationManager.isInitialized()) locationManager.value.stopLocationUpdates()
    }

    override fun clean() {
        stop()
        // Unlike stop, this also empties the replay cache, so new collectors get nothing until the
        // next emission.
        mapState.resetReplayCache()
    }

    internal companion object {
        const val KEY = "geofence"
    }
}

/**
 * The circular geofence: inside while the location's accuracy circle reaches the building's
 * geofence circle.
 */
class CircleGeofenceStrategyImpl internal constructor(scope: CoroutineScope) : LocationGeofenceStrategy(scope) {
    /**
     * Inside when distance ≤ radius + accuracy. For example, with radius 50 m and accuracy 20 m, a
     * fix 65 m from the origin is inside and one 75 m away is outside.
     */
    override fun isInside(building: GeofenceBuilding, location: SystemLocation) =
        location.toWorldCoordinate().distanceTo(building.geofenceOrigin) <= building.geofenceRadiusMeters + location.horizontalAccuracy

    companion object {
        /**
         * A static entry point that forwards to the internal onLocation.
         */
        @JvmStatic
        suspend fun processLocation(strategy: CircleGeofenceStrategyImpl, strategyId: String, location: SystemLocation) =
            strategy.onLocation(strategyId, location)
    }
}

/**
 * The polygonal geofence: inside while the location lies in the building's outline.
 */
class GeofenceStrategyByScope(scope: CoroutineScope) : LocationGeofenceStrategy(scope) {
    override fun isInside(building: GeofenceBuilding, location: SystemLocation): Boolean {
        val polygon = building.outline
        // Fewer than three points enclose no area, so the location is outside.
        if (polygon.size < 3) return false
        // Ray casting: a ray runs from the location towards greater longitude, and each outline
        // edge it crosses flips this flag, so an odd number of crossings means inside.
        var inside = false
        // j trails i and starts at the last vertex, so the first edge checked is the one that
        // closes the outline.
        var j = polygon.size - 1
        for (i in polygon.indices) {
            // Latitude is taken as y and longitude as x, and raw degrees are used as plane
            // coordinates.
            val (yi, xi) = polygon[i].latitude to polygon[i].longitude
            val (yj, xj) = polygon[j].latitude to polygon[j].longitude
            // Only edges that straddle the location's latitude count, which also keeps yj - yi
            // nonzero. For example, the square (0,0),(0,1),(1,1),(1,0) with the point (0.5,0.5)
            // gives one crossing, so the point is inside.
            if ((yi > location.latitude) != (yj > location.latitude) &&
                location.longitude < (xj - xi) * (location.latitude - yi) / (yj - yi) + xi
            ) inside = !inside
            j = i
        }
        return inside
    }

    companion object {
        @JvmStatic
        suspend fun processLocation(strategy: GeofenceStrategyByScope, strategyId: String, location: SystemLocation) =
            strategy.onLocation(strategyId, location)
    }
}
