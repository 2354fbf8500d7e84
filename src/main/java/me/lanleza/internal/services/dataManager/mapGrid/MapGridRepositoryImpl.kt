/*
 * Supplies decoded map grids for the engine. getMapGrid looks in an in-memory map first, then at
 * the row and file stored on the device, then at the server. cacheStatusOf decides whether a
 * stored grid may be used. fetchMapGrid asks the server for the grid's link and versions,
 * downloads the file, checks that it decodes and stores it. All database and file work runs in the
 * store's scope context, and the clean functions remove rows, grid files and memory entries
 * together.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.ParsingError
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.CachedDataStatus
import me.lanleza.internal.services.dataManager.database.DbMapGrid
import me.lanleza.internal.services.dataManager.rest.RestHelper
import me.lanleza.internal.services.dataModel.engine.MapGridFetchingStrategy

/**
 * A map grid as stored and sent to the engine: the raw grid file and what identifies its version.
 */
@Serializable
internal data class MapGridRecord(
    val buildingId: String,
    val floorId: String,
    val mapId: String,
    val data: ByteArray,
    /** The grid's extent: x min, x max, y min, y max, in meters. */
    val vector: List<Double>,
    val tag: String?,
    val engineVersion: String,
    val mapVersion: Int,
    val type: String,
    val majorVersion: Int,
    val createdBy: String,
)

/**
 * Map grids from memory, the device or the server. Whether a stored grid may be used follows the
 * config's fetching strategy: NEVER_ENFORCE always uses it; ENFORCE_MAJOR while its major version
 * is the server's; ALWAYS_ENFORCE only while both versions are the server's. When the server can't
 * be asked, a stored grid is used.
 */
internal class MapGridRepositoryImpl(
    private val store: MapGridStore,
    private val engineVersion: String = ENGINE_VERSION,
) : MapGridRepository {
    private val restHelper by lazy { di.get(RestHelper::class) }
    private val configManager by lazy { di.get(InternalConfigManager::class) }
    private val memory = ConcurrentHashMap<MapGridId, MapGrid>()

    override suspend fun getMapGrid(buildingId: String, floorId: String, mapId: String, priority: Double): Outcome<MapGrid, LanlezaError> {
        // The grid type comes from the current config. After a config change the key differs, so a
        // memory entry of the old type is not used.
        val id = MapGridId(buildingId, floorId, mapId, configManager.config.value.mapGridType)
        memory[id]?.let { return Outcome.Success(it) }
        val cached = readCached(id)
        // A missing row or file counts as INVALID. REFRESH_RECOMMENDED, which cacheStatusOf
        // returns when the server could not be asked, still uses the stored grid. Because null
        // always maps to INVALID, the !! below is reached only with a record.
        val record = when (if (cached == null) CachedDataStatus.INVALID else cacheStatusOf(cached)) {
            CachedDataStatus.VALID, CachedDataStatus.REFRESH_RECOMMENDED -> cached!!
            CachedDataStatus.INVALID -> fetchMapGrid(id).guard { return Outcome.Failure(it) }
        }
        // Only a grid that decodes is kept in memory; a failed parse returns its error and leaves
        // memory unchanged.
        return parse(record).onSuccess { memory[id] = it }
    }

    /** The continuation-passing form of fetchMapGrid, which FetchDataContinuation resumes. */
    @Suppress("UNCHECKED_CAST")
    fun fetchData(response: MapGridId?, continuation: Continuation<Any?>): Any? =
        (MapGridRepositoryImpl::fetchMapGrid as (MapGridRepositoryImpl, MapGridId?, Continuation<Any?>) -> Any?)(this, response, continuation)

    /** The continuation-passing form of cacheStatusOf, which GetCacheStatusContinuation resumes. */
    @Suppress("UNCHECKED_CAST")
    fun getCacheStatus(record: MapGridRecord?, continuation: Continuation<Any?>): Any? =
        (MapGridRepositoryImpl::cacheStatusOf as (MapGridRepositoryImpl, MapGridRecord?, Continuation<Any?>) -> Any?)(this, record, continuation)

    /**
     * Example: a stored grid has major version 2 and map version 5, and the server has major 2 and
     * map version 6. ENFORCE_MAJOR gives VALID. ALWAYS_ENFORCE gives INVALID, which makes
     * getMapGrid download the grid again.
     */
    suspend fun cacheStatusOf(record: MapGridRecord?): CachedDataStatus {
        record ?: return CachedDataStatus.INVALID
        val strategy = configManager.config.value.mapGridFetchingStrategy
        // Returns before any network call, so NEVER_ENFORCE needs no server.
        if (strategy == MapGridFetchingStrategy.NEVER_ENFORCE) return CachedDataStatus.VALID
        // Any failure to get the server's versions is treated as a refresh hint, not as invalid.
        val server = fetchUrl(record.buildingId, record.floorId, record.mapId, record.type).successOrNull()
            ?: return CachedDataStatus.REFRESH_RECOMMENDED
        val current = when (strategy) {
            MapGridFetchingStrategy.ENFORCE_MAJOR -> server.majorVersion == record.majorVersion
            MapGridFetchingStrategy.ALWAYS_ENFORCE -> server.majorVersion == record.majorVersion && server.mapVersion == record.mapVersion
            // Not reached after the early return above, but required for an exhaustive when.
            MapGridFetchingStrategy.NEVER_ENFORCE -> true
        }
        return if (current) CachedDataStatus.VALID else CachedDataStatus.INVALID
    }

    /** Downloads the grid of the server's link and stores it. */
    suspend fun fetchMapGrid(id: MapGridId?): Outcome<MapGridRecord, LanlezaError> {
        id ?: return Outcome.Failure(LanlezaError(message = "no map grid id"))
        val gridType = id.mapGridType.rawValue
        // The server answers with the link and the versions that the record stores. A response
        // without a link fails.
        val url = fetchUrl(id.buildingId, id.floorId, id.mapId, gridType).guard { return Outcome.Failure(it) }
        val link = url.url ?: return Outcome.Failure(LanlezaError(message = "no map grid for ${id.mapId}"))
        val data = restHelper.getBytesFromUrl(link).guard { return Outcome.Failure(it) }
        // The download is decoded before it is stored, so a grid that cannot be read never reaches
        // the database. Its x and y ranges give the record's vector.
        val grid = decode(data).guard { return Outcome.Failure(it) }
        val record = MapGridRecord(
            id.buildingId, id.floorId, id.mapId, data,
            listOf(grid.mgridxqRange.min, grid.mgridxqRange.max, grid.mgridyqRange.min, grid.mgridyqRange.max),
            null, engineVersion, url.mapVersion, gridType, url.majorVersion, url.createdBy,
        )
        // Stored in the store's scope and inside one transaction. The record is returned after the
        // transaction ends.
        withContext(store.scope.coroutineContext) {
            store.database.mapGridQueries.transaction { UpsertMapGridAction(record, store, gridType)(store.database.mapGridQueries) }
        }
        return Outcome.Success(record)
    }

    override suspend fun cleanExpiredData(exceptLastDays: Double) = withContext(store.scope.coroutineContext) {
        // Converts days to milliseconds: exceptLastDays 1.5 gives 1.5 × 86,400,000 = 129,600,000
        // ms before now. Rows last updated earlier than that count as expired.
        val before = store.timeProvider.value.currentTimeMillis - (exceptLastDays * TimeUnit.DAYS.toMillis(1)).toLong()
        val queries = store.database.mapGridQueries
        // Files are deleted before the rows, because their paths are read from those rows.
        queries.getMapGridsOlderThan(before).executeAsList().forEach { store.fileManager.getFileOrNull(it.path)?.delete() }
        queries.deleteMapGridsOlderThan(before)
        // Clears all of memory, not only the expired grids.
        memory.clear()
    }

    override suspend fun cleanData(buildingId: String) = withContext(store.scope.coroutineContext) {
        // Deletes only files named mapGrid, so the obstacle files that ObstaclesDatabaseCache
        // keeps under the same maps/{building} folders are left alone.
        store.fileManager.deleteFiles("maps/$buildingId", includeSubFolders = true) { it == FILE_NAME }
        store.database.mapGridQueries.deleteBuildingMapGrids(buildingId)
        memory.keys.removeAll { it.buildingId == buildingId }
        // Makes the block return Unit rather than removeAll's Boolean.
        Unit
    }

    override suspend fun cleanData() = withContext(store.scope.coroutineContext) {
        store.fileManager.deleteFiles("maps", includeSubFolders = true) { it == FILE_NAME }
        store.database.mapGridQueries.deleteAllMapGrids()
        memory.clear()
    }

    override suspend fun cleanInMemoryData() = memory.clear()

    /**
     * Returns null when no row matches the key and engine version, when the row's file is gone, or
     * when reading that file fails.
     */
    private suspend fun readCached(id: MapGridId): MapGridRecord? = withContext(store.scope.coroutineContext) {
        val queries = store.database.mapGridQueries
        val row: DbMapGrid = queries.transactionWithResult<DbMapGrid?> {
            ReadMapGridTransaction(queries, id.buildingId, id.floorId, id.mapId, id.mapGridType.rawValue, engineVersion, store)(this)
        } ?: return@withContext null
        val file = store.fileManager.getFileOrNull(row.path) ?: return@withContext null
        store.fileManager.readFile(file).successOrNull()?.let(MapGridRecordMapper(row, id.mapId))
    }

    /**
     * The grid type and engine version go in the query string, so the link and versions returned
     * are for that type and format.
     */
    private suspend fun fetchUrl(buildingId: String, floorId: String, mapId: String, gridType: String): Outcome<MapGridUrl, LanlezaError> =
        restHelper.getString("v1/buildings/$buildingId/floors/$floorId/maps/$mapId/map-grid?type=$gridType&engineVersion=$engineVersion")
            .map { it.parseAsJson<MapGridUrl>() }

    /**
     * kotlinx.serialization errors extend IllegalArgumentException, so malformed grid JSON becomes
     * a ParsingError.
     */
    private fun decode(data: ByteArray): Outcome<MapGrid.MapGridData, LanlezaError> = try {
        Outcome.Success(json.decodeFromString(MapGrid.MapGridData.serializer(), data.decodeToString()))
    } catch (e: IllegalArgumentException) {
        Outcome.Failure(ParsingError(e.message ?: "map grid unreadable"))
    }

    private fun parse(record: MapGridRecord): Outcome<MapGrid, LanlezaError> = decode(record.data).map { MapGrid(record, it) }

    companion object {
        /** The version of the grid format that the SDK's engine reads. */
        const val ENGINE_VERSION = "1"
        /**
         * Cleanup deletes only files with this name.
         */
        private const val FILE_NAME = "mapGrid"
    }
}
