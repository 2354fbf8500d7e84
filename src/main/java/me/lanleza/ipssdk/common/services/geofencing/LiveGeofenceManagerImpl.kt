/*
 * Turns the building geofence manager's per-building statuses into stable ones, and switches that
 * manager's circular strategy on and off. The stabilizer collects a status flow in the given scope
 * and republishes a map. In that map, a building's new status replaces its last stable one only
 * after lasting the time limit. Between changes, the stabilizer sleeps until the next pending
 * status would qualify. The manager builds its provider and stabilizer lazily through factories
 * and exposes the stabilized map.
 */
package me.lanleza.ipssdk.common.services.geofencing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.geofence.BuildingGeofenceManager
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager

/** The live geofence statuses of the buildings, one per building. */
internal interface LiveGeofenceStatusesProvider {
    val geofenceStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>
}

/** The statuses that lasted: a building's new status counts once it has held for the stability time limit. */
internal interface LiveGeofenceStabilizer {
    val stableStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>
}

/**
 * Made only through newInstance. Collection starts at construction and lasts as long as the scope.
 */
internal class LiveGeofenceStabilizerImpl private constructor(
    coroutineScope: CoroutineScope,
    private val geofenceStabilityTimeLimitMillis: Long,
    geofenceStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>,
) : LiveGeofenceStabilizer {
    private val timeProvider by di.inject<TimeProvider>()
    private val stable = MutableStateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>(emptyMap())
    override val stableStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>> = stable.asStateFlow()

    init {
        coroutineScope.launch {
            // Until a new status has lasted, the building keeps its last stable one (outside if none).
            geofenceStatuses.collectLatest { statuses ->
                while (true) {
                    val now = timeProvider.currentTimeMillis
                    val previous = stable.value
                    // Only buildings in the latest map appear, so a building that drops out of the
                    // input also leaves the stable map.
                    stable.value = statuses.mapValues { (building, status) ->
                        if (now - status.sinceTimestampMillis >= geofenceStabilityTimeLimitMillis) status
                        else previous[building] ?: BuildingGeofenceStatus.Outside(status.sinceTimestampMillis, null)
                    }
                    // Example: with a limit of 5000, a status since 1000 and now at 3000, the loop
                    // waits 1000 + 5000 - 3000 = 3000 ms, and at 6000 the status counts as stable.
                    // Values of zero or less belong to statuses that are already stable. When none
                    // is left, the loop ends until the next map arrives.
                    val untilNextStable = statuses.values.map { it.sinceTimestampMillis + geofenceStabilityTimeLimitMillis - now }
                        .filter { it > 0 }.minOrNull() ?: break
                    delay(untilNextStable)
                }
            }
        }
    }

    companion object {
        fun newInstance(
            coroutineScope: CoroutineScope,
            geofenceStabilityTimeLimitMillis: Long,
            geofenceStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>,
        ): LiveGeofenceStabilizer = LiveGeofenceStabilizerImpl(coroutineScope, geofenceStabilityTimeLimitMillis, geofenceStatuses)
    }
}

/**
 * Watches the geofences of the user's buildings live: the building geofence manager's statuses,
 * combined per building, then stabilized.
 */
internal class LiveGeofenceManagerImpl(val coroutineScope: CoroutineScope) {
    val configManager by di.inject<RemoteConfigManager>()
    private val buildingGeofenceManager by di.inject<BuildingGeofenceManager>()
    val geofenceStatusesProvider: LiveGeofenceStatusesProvider by lazy { LiveGeofenceStatusesProviderFactory(this)() }
    val stabilizer: LiveGeofenceStabilizer by lazy { LiveGeofenceStabilizerProvider(this)() }

    val geofenceStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>> get() = stabilizer.stableStatuses

    suspend fun start(buildings: List<GeofenceBuilding>) {
        // Reading the property creates the stabilizer, so it is collecting before the buildings
        // and the strategy change.
        stabilizer
        buildingGeofenceManager.setBuildings(buildings)
        buildingGeofenceManager.enableCircularStrategy(REQUESTER_ID, true)
    }

    /**
     * Turns off only this requester's circular strategy and leaves the buildings set by start as
     * they are.
     */
    suspend fun stop() = buildingGeofenceManager.enableCircularStrategy(REQUESTER_ID, false)

    companion object {
        const val REQUESTER_ID = "live-geofence"
    }
}
