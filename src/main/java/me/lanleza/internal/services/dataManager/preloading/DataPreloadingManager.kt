package me.lanleza.internal.services.dataManager.preloading

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.internal.services.dataManager.region.RegionRepository

/**
 * Brings all the data positioning in a building needs onto the device ahead of time: the
 * building, and per floor its metadata and plan, obstacles and map grids, then the floor
 * transitions and regions.
 */
interface DataPreloadingManager : DiProvidable {
    enum class PreloadingStatus { NOT_PRELOADED, IN_PROGRESS, READY }

    interface Observer {
        fun onStatusChanged(buildingId: String, status: PreloadingStatus)
        fun onFailed(buildingId: String, error: LanlezaError)
    }

    fun addObserver(observer: Observer)
    fun removeObserver(observer: Observer)
    fun getPreloadingStatus(buildingId: String): PreloadingStatus

    /** Starts preloading unless it is running; a failure leaves the building NOT_PRELOADED. */
    fun preload(buildingId: String)

    /** Stops a running preload; the building goes back to NOT_PRELOADED. */
    fun cancel(buildingId: String)
}

internal class DataPreloadingManagerImpl(private val scope: CoroutineScope) : DataPreloadingManager {
    private val storage by lazy { di.get(PersistentStorage::class) }
    private val observers = CopyOnWriteArrayList<DataPreloadingManager.Observer>()
    private val jobs = ConcurrentHashMap<String, Job>()

    override fun addObserver(observer: DataPreloadingManager.Observer) {
        observers.addIfAbsent(observer)
    }

    override fun removeObserver(observer: DataPreloadingManager.Observer) {
        observers.remove(observer)
    }

    override fun getPreloadingStatus(buildingId: String) = when {
        jobs[buildingId]?.isActive == true -> DataPreloadingManager.PreloadingStatus.IN_PROGRESS
        storage.getString(key(buildingId)) != null -> DataPreloadingManager.PreloadingStatus.READY
        else -> DataPreloadingManager.PreloadingStatus.NOT_PRELOADED
    }

    override fun preload(buildingId: String) {
        if (jobs[buildingId]?.isActive == true) return
        storage.putString(key(buildingId), null)
        publish(buildingId, DataPreloadingManager.PreloadingStatus.IN_PROGRESS)
        jobs[buildingId] = scope.launch {
            val outcome = preloadAll(buildingId)
            jobs.remove(buildingId)
            when (outcome) {
                is Outcome.Success -> {
                    storage.putString(key(buildingId), System.currentTimeMillis().toString())
                    publish(buildingId, DataPreloadingManager.PreloadingStatus.READY)
                }
                is Outcome.Failure -> {
                    publish(buildingId, DataPreloadingManager.PreloadingStatus.NOT_PRELOADED)
                    observers.forEach { it.onFailed(buildingId, outcome.value) }
                }
            }
        }
    }

    override fun cancel(buildingId: String) {
        val job = jobs.remove(buildingId) ?: return
        job.cancel()
        publish(buildingId, DataPreloadingManager.PreloadingStatus.NOT_PRELOADED)
    }

    private suspend fun preloadAll(buildingId: String): Outcome<Unit, LanlezaError> {
        val building = when (val result = di.get(BuildingRepository::class).fetchBuilding(buildingId)) {
            is Outcome.Success -> result.value
            is Outcome.Failure -> return Outcome.Failure(result.value)
        }
        val steps = building.floors.flatMap { floor ->
            listOf<suspend () -> Outcome<*, LanlezaError>>(
                { di.get(FloorMetadataRepository::class).fetchFloorMetadataWithSvgImage(buildingId, floor.id) },
                { di.get(ObstaclesRepository::class).getObstacles(buildingId, floor.id) },
            ) + floor.maps.map { map -> suspend { di.get(MapGridRepository::class).getMapGrid(buildingId, floor.id, map.id, 0.0) } }
        } + listOf(
            { di.get(FloorTransitionsRepository::class).fetchFloorTransitions(buildingId) },
            { di.get(RegionRepository::class).getRegions(BuildingId(buildingId)) },
        )
        for (step in steps) {
            step().errorOrNull()?.let { return Outcome.Failure(it) }
        }
        return Outcome.Success(Unit)
    }

    private fun publish(buildingId: String, status: DataPreloadingManager.PreloadingStatus) =
        observers.forEach { it.onStatusChanged(buildingId, status) }

    private fun key(buildingId: String) = "preloaded.$buildingId"
}
