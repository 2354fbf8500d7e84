package me.lanleza.ipssdk.common.services.geofencing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataManager.common.toWorldCoordinate
import me.lanleza.internal.services.geofence.BuildingGeofenceManager
import me.lanleza.internal.services.geofence.GeofenceIntersectionCalculator
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager

/**
 * Provides current geofence statuses based on the provider's buildingGeofenceManager
 * (which provides both polygonal and circular current statuses)
 * The polygonal statuses are filtered to include only the buildings with a positioning feature,
 * and the circular statuses of those buildings are filtered out
 * The geofences statuses are combined and returned
 */
internal class LiveGeofenceStatusesProviderImpl(
    coroutineScope: CoroutineScope
): LiveGeofenceStatusesProvider {
    private val configManager by di.inject<RemoteConfigManager>()
    private val intersectionCalculator by di.inject<GeofenceIntersectionCalculator>()
    private val timeProvider by di.inject<TimeProvider>()

    override val geofenceStatuses: StateFlow<Map<GeofenceBuilding, BuildingGeofenceStatus>>

    init {
        val buildingGeofenceManager = di.inject<BuildingGeofenceManager>()
        // combine emits only after both status flows have produced a value. stateIn with
        // WhileSubscribed stops this chain when the last collector leaves and restarts it on the
        // next one. On restart, runningReduce has no previous map, so the first new map keeps its
        // own timestamps.
        geofenceStatuses =
            combine(
                buildingGeofenceManager.value.polygonalStatus,
                buildingGeofenceManager.value.circularStatus,
                ::combineGeofences
            ).runningReduce { oldStatuses, newStatuses ->
                newStatuses.mapValues { correctStatusTimestamp(oldStatuses, it) }
            }.stateIn(
                scope = coroutineScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = emptyMap()
            )
    }

    /**
     * Only buildings with a positioning feature take their polygonal status. Circular statuses are
     * used only for buildings without such a polygonal entry, so the final map has one status per
     * building.
     */
    internal fun combineGeofences(
        polygonalStatus: Map<GeofenceBuilding, BuildingGeofenceStatus>,
        circularStatus: Map<GeofenceBuilding, BuildingGeofenceStatus>
        ): Map<GeofenceBuilding, BuildingGeofenceStatus> {

        val polygonalStatusWithOnlyLocalized = mutableMapOf<GeofenceBuilding, BuildingGeofenceStatus>()
        polygonalStatus.forEach {
            if (it.key.hasPositioningFeature()) {
                polygonalStatusWithOnlyLocalized[it.key] = it.value
            }
        }

        /**
         * filter the circular statuses so that buildings that already have a localized polygonal status will be filtered out
         */
        val circularStatusFiltered = mutableMapOf<GeofenceBuilding, BuildingGeofenceStatus>()
        circularStatus.forEach { circularEntry ->
            var ok = true
            // An empty localized map leaves every circular entry in place.
            if (polygonalStatusWithOnlyLocalized.isNotEmpty()) {
                polygonalStatusWithOnlyLocalized.forEach { polygonalEntry ->
                    if (circularEntry.key == polygonalEntry.key) {
                        ok = false
                    }

                }
            }
            if (ok) {
                circularStatusFiltered[circularEntry.key] = circularEntry.value
            }
        }

        /**
         * Update all buildings inside states to required %
         * this is done to check if user is actually inside building
         * if he is inside the circular geofence of the building but not enough right now,
         * we will put him outside
         */
        val circularStatusForRequiredPercentages = circularStatusFiltered.mapValues {
            val geofenceOrigin = it.key.geofenceOrigin
            val geofenceRadiusMeters = it.key.geofenceRadiusMeters
            var updatedValue: BuildingGeofenceStatus = it.value
            // Only Inside statuses are re-checked. Outside and other statuses pass through
            // unchanged.
            if (it.value is BuildingGeofenceStatus.Inside) {
                val location = (it.value as BuildingGeofenceStatus.Inside).location
                val intersection = intersectionCalculator.calculateIntersectionPercentage(
                    geofenceArea = geofenceOrigin,
                    deviceArea = location.toWorldCoordinate(),
                    geofenceRadiusMeters = geofenceRadiusMeters,
                    locationQuality = location.horizontalAccuracy
                )
                // Read on every Inside entry, so a config change takes effect on the next emission
                // without restarting the flow.
                val requiredPercentage = configManager.config.value.realTime.geofence.additionalPercentageToEnterGeofence
                // The intersection must be strictly greater than the required value. An exactly
                // equal percentage counts as Outside, and so does a NaN.
                if (!(intersection > requiredPercentage)) {
                    // The location and the Inside status's since-timestamp are kept.
                    // correctStatusTimestamp then decides whether that timestamp survives.
                    updatedValue = BuildingGeofenceStatus.Outside(
                        fromTimestampMillis = it.value.sinceTimestampMillis,
                        location = location
                    )
                }
            }
            updatedValue
        }

        // No keys overlap here, because the circular entries were already filtered against the
        // polygonal ones.
        return polygonalStatusWithOnlyLocalized + circularStatusForRequiredPercentages
    }

    internal fun correctStatusTimestamp(
        oldStatuses: Map<GeofenceBuilding, BuildingGeofenceStatus>,
        newStatusEntry: Map.Entry<GeofenceBuilding, BuildingGeofenceStatus>
    ): BuildingGeofenceStatus {
        val building = newStatusEntry.key
        val newState = newStatusEntry.value
        val oldStatusForBuilding = oldStatuses[building]
        /**
         * dont update state by timestamp - keep same timestamp of old state for same new state
         */
        return if (oldStatusForBuilding != null && oldStatusForBuilding.isSameStatus(newState)) {
            newState.withNewTimestamp(oldStatusForBuilding.sinceTimestampMillis)
        } else {
            newState.withNewTimestamp(timestampMillis = timeProvider.currentTimeMillis)
        }
    }

    companion object {
        fun newInstance(coroutineScope: CoroutineScope): LiveGeofenceStatusesProvider {
            return LiveGeofenceStatusesProviderImpl(coroutineScope = coroutineScope)
        }
    }
}
