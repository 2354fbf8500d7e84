package me.lanleza.internal.services.dataManager.preloading

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.internal.services.dataManager.plai.PlaiRepository
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoriesRepository
import me.lanleza.internal.services.dataManager.region.RegionRepository

/**
 * Brings all the data positioning in a building needs onto the device ahead of time: the
 * building, and per floor its metadata and plan, obstacles and map grids, then the floor
 * transitions and regions, and the product and category locations when the plai config asks.
 */
interface DataPreloadingManager : DiProvidable {
    enum class PreloadingStatus { NOT_PRELOADED, IN_PROGRESS, READY }

    interface Observer {
        fun onStatusChanged(buildingId: String, status: PreloadingStatus)
    }

    /** Each failed preload: its building and why. */
    val errors: Flow<Pair<String, LanlezaError>>

    fun addObserver(observer: Observer)
    fun removeObserver(observer: Observer)
    fun getPreloadingStatus(buildingId: String): PreloadingStatus

    /** Starts preloading unless it is running; a failure leaves the building NOT_PRELOADED. */
    fun preload(buildingId: String)

    /** Stops a running preload; the building goes back to NOT_PRELOADED. */
    fun cancelPreloading(buildingId: String)
}

/** A building to preload, as fetched. */
internal class PreloadRequest(val building: Building)

/** Brings one kind of data onto the device that no single building holds. */
internal fun interface UniversalDataPreloader {
    suspend fun preloadData(): Outcome<Unit, LanlezaError>
}

/** Brings a building's data onto the device. */
internal fun interface BuildingDataPreloader {
    suspend fun preloadData(building: Building): Outcome<Unit, LanlezaError>
}

/** Runs the preloader as the manager's work; returns its outcome. */
internal suspend fun UniversalPreloadLambda(manager: DataPreloadingManagerImpl, preloader: UniversalDataPreloader) = manager.run {
    logger.d("DataPreloadingManager", "preloadDataImpl: calling universal preloader")
    preloader.preloadData()
}

/** The building's preload ends: READY, or NOT_PRELOADED with the error for the observers. */
internal fun PublishOutcomeLambda(outcome: Outcome<Unit, LanlezaError>, manager: DataPreloadingManagerImpl, request: PreloadRequest) =
    manager.publishOutcome(request.building.id, outcome)

/** The building, then per floor its metadata and plan, obstacles and map grids, then its transitions, regions and (asked for) product locations. */
internal class PreloadingBuildingDataPreloader : BuildingDataPreloader {
    private val configManager by di.inject<InternalConfigManager>()

    override suspend fun preloadData(building: Building): Outcome<Unit, LanlezaError> {
        val buildingId = building.id
        val steps = building.floors.flatMap { floor ->
            listOf<suspend () -> Outcome<*, LanlezaError>>(
                { di.get(FloorMetadataRepository::class).fetchFloorMetadataWithSvgImage(buildingId, floor.id) },
                { di.get(ObstaclesRepository::class).getObstacles(buildingId, floor.id) },
            ) + floor.maps.map { map -> suspend { di.get(MapGridRepository::class).getMapGrid(buildingId, floor.id, map.id, 0.0) } }
        } + listOf(
            { di.get(FloorTransitionsRepository::class).fetchFloorTransitions(buildingId) },
            { di.get(RegionRepository::class).getRegions(BuildingId(buildingId)) },
        ) + if (configManager.config.value.plaiConfig.shouldPreloadPLAI) listOf(
            { di.get(PlaiRepository::class).getPlaiInfo(buildingId) },
            { di.get(PlaiCategoriesRepository::class).getCategoryInfo(buildingId) },
        ) else emptyList()
        for (step in steps) {
            step().errorOrNull()?.let { return Outcome.Failure(it) }
        }
        return Outcome.Success(Unit)
    }
}

internal class DataPreloadingManagerImpl(
    private val scope: CoroutineScope,
    val buildingPreloader: BuildingDataPreloader,
    val universalDataPreloaders: List<UniversalDataPreloader>,
) : DataPreloadingManager {
    private val storage by lazy { di.get(PersistentStorage::class) }
    val logger by lazy { di.get(Logger::class) }
    val coroutineContextProvider by lazy { di.get(CoroutineContextProvider::class) }

    /** Outcomes are published on one thread, in the order they come. */
    val preloadingTasksContext by lazy { PreloadingContextLambda(this) }
    private val observers = CopyOnWriteArrayList<DataPreloadingManager.Observer>()
    override val errors = MutableSharedFlow<Pair<String, LanlezaError>>(extraBufferCapacity = 64)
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
            when (val building = di.get(BuildingRepository::class).fetchBuilding(buildingId)) {
                is Outcome.Success -> PreloadAllLambda(this@DataPreloadingManagerImpl, PreloadRequest(building.value))
                is Outcome.Failure -> withContext(preloadingTasksContext) { publishOutcome(buildingId, Outcome.Failure(building.value)) }
            }
        }
    }

    override fun cancelPreloading(buildingId: String) {
        val job = jobs.remove(buildingId) ?: return
        job.cancel()
        publish(buildingId, DataPreloadingManager.PreloadingStatus.NOT_PRELOADED)
    }

    fun publishOutcome(buildingId: String, outcome: Outcome<Unit, LanlezaError>) {
        jobs.remove(buildingId)
        when (outcome) {
            is Outcome.Success -> {
                storage.putString(key(buildingId), System.currentTimeMillis().toString())
                publish(buildingId, DataPreloadingManager.PreloadingStatus.READY)
            }
            is Outcome.Failure -> {
                publish(buildingId, DataPreloadingManager.PreloadingStatus.NOT_PRELOADED)
                errors.tryEmit(buildingId to outcome.value)
            }
        }
    }

    private fun publish(buildingId: String, status: DataPreloadingManager.PreloadingStatus) =
        observers.forEach { it.onStatusChanged(buildingId, status) }

    private fun key(buildingId: String) = "preloaded.$buildingId"
}
