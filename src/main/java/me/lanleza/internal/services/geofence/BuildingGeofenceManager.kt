/*
 * Holds the geofence status of each building in a shared list under two strategies, a circular and
 * a polygonal one, and derives one general status from both. Both strategies read the same
 * buildings flow that setBuildings writes; their results reach circularStatus and polygonalStatus
 * through collectors started in init. A third coroutine recombines the two maps with the current
 * geofence config on every change. Each strategy is switched by requester flags: it runs while any
 * requester has it enabled.
 */
package me.lanleza.internal.services.geofence

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.internal.services.geofence.strategy.CircleGeofenceStrategyImpl
import me.lanleza.internal.services.geofence.strategy.GeofenceStrategy
import me.lanleza.internal.services.geofence.strategy.GeofenceStrategyByScope

/**
 * The geofence status of each known building, from the circular and the polygonal strategy.
 * A strategy runs while at least one requester asks for it.
 */
interface BuildingGeofenceManager : DiProvidable {
    val polygonalStatus: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>
    val circularStatus: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>
    val generalStatus: StateFlow<GeneralGeofenceStatus>
    fun setBuildings(buildings: List<GeofenceBuilding>)
    /**
     * Records this requester's wish; the strategy starts on the first true and stops when the last
     * true is withdrawn.
     */
    suspend fun enableCircularStrategy(requesterId: String, enabled: Boolean)
    suspend fun setPolygonalStrategyEnabled(requesterId: String, enabled: Boolean)
    suspend fun circularStatusOf(building: GeofenceBuilding, location: SystemLocation? = null): BuildingGeofenceStatus
    suspend fun polygonalStatusOf(building: GeofenceBuilding, location: SystemLocation? = null): BuildingGeofenceStatus
}

/**
 * Passes itself to command, query and collector classes, which work on its public state.
 */
class BuildingGeofenceManagerImpl : BuildingGeofenceManager {
    /**
     * Its value gives the config flow combined in init.
     */
    private val configManager = di.inject(InternalConfigManager::class)
    /**
     * SupervisorJob, so a failure in one collector does not cancel the others.
     */
    val geofenceCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Shared by both strategies, so one setBuildings call updates both.
     */
    private val buildings = MutableStateFlow<List<GeofenceBuilding>>(emptyList())
    internal val geofenceStrategyFactory = StrategyFactoryProvider(this)

    val circleGeofenceStrategy: GeofenceStrategy = CircleGeofenceStrategyImpl(geofenceCoroutineScope).also { it.buildings = buildings }
    /**
     * The factory provider receives this instance while it is still being constructed.
     */
    val polygonalGeofenceStrategy: GeofenceStrategyByScope = geofenceStrategyFactory().also { it.buildings = buildings }

    /**
     * Empty until the circular collector writes the first statuses.
     */
    override val circularStatus = MutableStateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>(emptyMap())
    override val polygonalStatus = MutableStateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>(emptyMap())
    /**
     * Kept in its own provider, which the combiner also receives.
     */
    private val generalStatusProvider = GeneralGeofenceStatusProviderImpl()
    override val generalStatus: StateFlow<GeneralGeofenceStatus> = generalStatusProvider.status

    /**
     * Requester id to wish; a requester counts only while its value is true, and setting false
     * keeps the entry.
     */
    val circularStrategyRequesters: MutableMap<String, Boolean> = ConcurrentHashMap()
    val polygonalStrategyRequesters = mutableMapOf<String, Boolean>()
    val isPolygonalStrategyEnabled = MutableStateFlow(false)

    /**
     * Kotlin runs initializers and init blocks in textual order, so this runs after every property
     * above is set; moved above them, it would collect from unset properties.
     */
    init {
        geofenceCoroutineScope.launch { circleGeofenceStrategy.statusFlow.collect(CircularStatusCollector(this@BuildingGeofenceManagerImpl)) }
        geofenceCoroutineScope.launch { CollectPolygonalStatusCommand(this@BuildingGeofenceManagerImpl).execute() }
        geofenceCoroutineScope.launch {
            // combine emits once all three flows have a value and again on any change;
            // circularGeofenceActive is read from the requesters at that moment, so a requester
            // change alone does not re-run it.
            combine(circularStatus, polygonalStatus, configManager.value.config) { circular, polygonal, config ->
                GeneralGeofenceStatusCombiner(
                    enableCircularGeofence = config.geofenceConfig.enableCircularGeofence,
                    circularGeofenceActive = isCircularGeofenceLiveUpdatesEnabledImpl(),
                    useOldGeofencing = config.geofenceConfig.useOldGeofencing,
                    circularStatus = circular,
                    polygonalStatus = polygonal,
                    generalStatusProvider = generalStatusProvider,
                ).execute()
            }.collect(GeneralStatusCollector(generalStatusProvider))
        }
    }

    override fun setBuildings(buildings: List<GeofenceBuilding>) {
        this.buildings.value = buildings
    }

    fun polygonalGeofenceStatusMapMutable() = polygonalStatus

    /**
     * True while any requester wants the strategy: {a=true, b=false} gives true, {b=false} gives
     * false, an empty map false.
     */
    fun isCircularGeofenceLiveUpdatesEnabledImpl() = circularStrategyRequesters.values.any { it }

    fun isPolygonalStrategyEnabledImpl() = polygonalStrategyRequesters.values.any { it }

    /**
     * Starts the polygonal strategy directly, whatever the requester flags say.
     */
    fun enablePolygonalStrategyImpl() = polygonalGeofenceStrategy.start()

    fun disablePolygonalStrategy() = polygonalGeofenceStrategy.stop()

    /**
     * Compares the state before and after the update, so start and stop run only on a change: with
     * A already on, B turning on starts nothing, and stop runs only when the last true becomes
     * false.
     */
    override suspend fun enableCircularStrategy(requesterId: String, enabled: Boolean) {
        val wasEnabled = CircularLiveUpdatesEnabledQuery(this).execute()
        circularStrategyRequesters[requesterId] = enabled
        val isEnabled = CircularLiveUpdatesEnabledQuery(this).execute()
        if (isEnabled && !wasEnabled) circleGeofenceStrategy.start()
        if (!isEnabled && wasEnabled) circleGeofenceStrategy.stop()
    }

    override suspend fun setPolygonalStrategyEnabled(requesterId: String, enabled: Boolean) =
        SetPolygonalStrategyEnabled(this, requesterId, enabled).execute()

    /**
     * A given location goes to an update, a null one to a status lookup.
     */
    override suspend fun circularStatusOf(building: GeofenceBuilding, location: SystemLocation?) =
        if (location != null) CircularLocationUpdate(this, building, location).execute() else CircularStatusLookup(this, building).execute()

    override suspend fun polygonalStatusOf(building: GeofenceBuilding, location: SystemLocation?) =
        if (location != null) PolygonalLocationUpdate(this, building, location).execute() else PolygonalStatusLookup(this, building).execute()
}
