/*
 * Keeps each floor's obstacles. ObstaclesRepositoryImpl runs a DataRepositoryImpl whose device
 * cache is ObstaclesDatabaseCache and whose loader downloads the floor's obstacles. The cache
 * stores one DbObstacles row per floor, pointing to a file under maps/{building}/{floor}, and
 * reads both back. Whole buildings, or everything, are cleaned through the repository; expiry by
 * last update time goes straight to the cache.
 */
package me.lanleza.internal.services.dataManager.obstacles

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.ParsingError
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.infra.utils.core.toByteArray
import me.lanleza.internal.infra.utils.core.toSerializableObject
import me.lanleza.internal.services.dataManager.DataCache
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.database.DataManagerSqlDatabase
import me.lanleza.internal.services.dataManager.rest.RestHelper

/** Obstacles of a floor: building id and floor id. */
internal typealias ObstacleQuery = Pair<String, String>

/** Obstacles as loaded for a query, named by their loader. */
internal data class ObstacleSnapshot(val name: String, val buildingId: String, val floorId: String, val obstacles: Obstacles)

/**
 * Obstacles stored on the device: a row per floor, the obstacles in a file.
 */
internal class ObstaclesDatabaseCache(
    private val scope: CoroutineScope,
    private val database: DataManagerSqlDatabase,
    private val fileManager: FileManager,
) : DataCache<ObstacleQuery, Obstacles> {
    private val timeProvider by lazy { di.get(TimeProvider::class) }

    override suspend fun getData(request: ObstacleQuery, forceReload: Boolean): Outcome<Obstacles?, LanlezaError> = withContext(scope.coroutineContext) {
        // A forced reload reports no stored data, the same answer as a missing row or file.
        if (forceReload) return@withContext Outcome.Success(null)
        val row = database.obstaclesQueries.getObstacles(request.first, request.second).executeAsOneOrNull()
        // A row whose file is gone also reads as nothing stored.
        val file = row?.let { fileManager.getFileOrNull(it.path) } ?: return@withContext Outcome.Success(null)
        fileManager.readFile(file).map { it.toSerializableObject<Obstacles>() }
    }

    override suspend fun save(request: ObstacleQuery, record: Obstacles): Outcome<Unit, LanlezaError> = withContext(scope.coroutineContext) {
        // For building b1 and floor f2 the file is maps/b1/f2/obstacles. The file is written
        // before the row. The row records the obstacles' map version and the current time, which
        // expiry compares against.
        val path = "maps/${request.first}/${request.second}/$FILE_NAME"
        fileManager.writeFile(fileManager.getOrCreateFile(path), record.toByteArray())
        database.obstaclesQueries.upsertObstacles(request.first, request.second, record.mapVersion, path, timeProvider.currentTimeMillis)
        Outcome.Success(Unit)
    }

    override suspend fun cleanData(request: ObstacleQuery) = withContext(scope.coroutineContext) {
        // Uses only the building id, so every floor of the building is removed. The name filter
        // leaves map grid files in the same folders.
        fileManager.deleteFiles("maps/${request.first}", includeSubFolders = true) { it == FILE_NAME }
        database.obstaclesQueries.deleteBuildingObstacles(request.first)
    }

    override suspend fun clean() = withContext(scope.coroutineContext) {
        fileManager.deleteFiles("maps", includeSubFolders = true) { it == FILE_NAME }
        database.obstaclesQueries.deleteAllObstacles()
    }

    // Removes rows only, selected by their last update time.
    suspend fun cleanOlderThan(timestamp: Long) = withContext(scope.coroutineContext) {
        database.obstaclesQueries.deleteObstaclesOlderThan(timestamp)
    }

    companion object {
        const val FILE_NAME = "obstacles"
    }
}

/**
 * Obstacles of a floor (rooms, walls and the floor's box), as the server's GET
 * v1/buildings/{building}/floors/{floor}/obstacles gives them, cached on the device.
 */
internal class ObstaclesRepositoryImpl(private val cache: ObstaclesDatabaseCache) : ObstaclesRepository {
    private val restHelper by lazy { di.get(RestHelper::class) }
    private val timeProvider by lazy { di.get(TimeProvider::class) }
    /**
     * Keys are building and floor pairs, and misses are loaded by fetch.
     */
    private val repository = DataRepositoryImpl("ObstaclesRepository", "Obstacles", cache, ::fetch)

    override suspend fun getObstacles(buildingId: String, floorId: String, priority: Double): Outcome<Obstacles, LanlezaError> =
        repository.getData(buildingId to floorId)

    override suspend fun cleanData(buildingId: String) {
        // Memory is cleared first, then the cache. The floor part of the key is empty because the
        // cache's cleanData uses only the building.
        repository.cleanInMemoryData()
        repository.cleanData(buildingId to "")
    }

    override suspend fun cleanData() = repository.clean()

    override suspend fun cleanExpiredData(exceptLastDays: Double) {
        repository.cleanInMemoryData()
        // Expiry works as for map grids: now minus exceptLastDays days in milliseconds. For
        // example, 2 days is 172,800,000 ms.
        cache.cleanOlderThan(timeProvider.currentTimeMillis - (exceptLastDays * TimeUnit.DAYS.toMillis(1)).toLong())
    }

    private suspend fun fetch(query: ObstacleQuery): Outcome<Obstacles, LanlezaError> =
        restHelper.getString("v1/buildings/${query.first}/floors/${query.second}/obstacles").then { body ->
            try {
                // The body is parsed once to read the top-level mapVersion, which is 0 when
                // absent, and is then passed to ObstaclesBodyParser. JSON errors from
                // kotlinx.serialization extend IllegalArgumentException and become a ParsingError.
                val mapVersion = json.parseToJsonElement(body).jsonObject["mapVersion"]?.jsonPrimitive?.int ?: 0
                Outcome.Success(ObstaclesBodyParser(mapVersion)(body))
            } catch (e: IllegalArgumentException) {
                Outcome.Failure(ParsingError(e.message ?: "obstacles"))
            }
        }
}
