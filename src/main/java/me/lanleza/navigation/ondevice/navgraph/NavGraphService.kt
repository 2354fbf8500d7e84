/*
 * Serves floor navigation graphs through a DataRepositoryImpl. NavGraphService is the facade
 * callers use, NavGraphConverter fetches and parses a graph from the server, and NavGraphCache
 * keeps each graph as a file on the device with a row in the navigation graph database. Cache
 * reads set the row's lastAccess to now, and saves insert or replace the row.
 * NavGraphDatabase.deleteExpired compares against that lastAccess. Failures reach callers as
 * NavigationError, mapped by ErrorMapper at the facade.
 */
package me.lanleza.navigation.ondevice.navgraph

import kotlinx.serialization.Serializable
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.ParsingError
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.infra.utils.core.toByteArray
import me.lanleza.internal.infra.utils.core.toSerializableObject
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.dataManager.DataCache
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.rest.RestHelper
import me.lanleza.navigation.common.di
import me.lanleza.navigation.common.util.NavigationError

/** The floors' navigation graphs: from memory, else from the device, else from the server. */
internal class NavGraphService(private val repository: DataRepositoryImpl<NavGraphRequest, NavGraphRecord>) : NavGraphRepository {

    override suspend fun getNavGraph(buildingId: String, floorId: String, priority: Double): Outcome<NavGraphRecord, NavigationError> =
        repository.getData(NavGraphRequest(buildingId, floorId)).mapFailure(ErrorMapper)

    private val database by lazy { di().get(NavGraphModule::class) as NavGraphDatabase }

    /**
     * In-memory data is cleared for every building, not only this one, before this building's
     * stored graphs are deleted through the database.
     */
    override suspend fun cleanData(buildingId: String) {
        repository.cleanInMemoryData()
        database.deleteBuilding(buildingId)
    }

    /**
     * Cleans through the repository as a whole rather than through the database directly.
     */
    override suspend fun cleanData() = repository.clean()

    /** Deletes the graphs on the device not read in the last days. */
    override suspend fun cleanExpiredData(exceptLastDays: Double) {
        // Memory is cleared only after the device copies are deleted, and it is cleared wholly,
        // including graphs that were read recently.
        database.deleteExpired(exceptLastDays)
        repository.cleanInMemoryData()
    }
}

/** A floor's navigation graph from GET v1/buildings/{building}/floors/{floor}/nav-graph, for the space logged in to. */
internal class NavGraphConverter : suspend (NavGraphRequest) -> Outcome<NavGraphRecord, LanlezaError> {
    private val restHelper by lazy { di().get(RestHelper::class) }
    private val authManager by lazy { di().get(AuthManager::class) }

    /**
     * A failed request passes through unchanged. Any exception while parsing the body or building
     * the record becomes a ParsingError that carries the raw response text. spaceId is taken from
     * the current credentials when the response arrives, and it is empty when there are none.
     */
    override suspend fun invoke(request: NavGraphRequest): Outcome<NavGraphRecord, LanlezaError> =
        restHelper.getString("v1/buildings/${request.buildingId}/floors/${request.floorId}/nav-graph").then { text ->
            try {
                val response = text.parseAsJson<NavGraphResponse>()
                val spaceId = authManager.credentials.value?.spaceId.orEmpty()
                Outcome.Success(NavGraphRecord(request.buildingId, request.floorId, spaceId, response.version, response.navGraph))
            } catch (e: Exception) {
                Outcome.Failure(ParsingError(text))
            }
        }
}

/**
 * The endpoint's JSON shape. version is stored in the graph's database row alongside the file.
 */
@Serializable
internal data class NavGraphResponse(val version: Int, val navGraph: NavGraph)

/**
 * The navigation graphs kept on the device, a file a floor (nav_graphs/{building}/{floor}/nav_graph),
 * each listed in the navigation graph database; reading a graph marks its row read now, for
 * cleanExpiredData.
 */
class NavGraphCache : DataCache<NavGraphRequest, NavGraphRecord> {
    private val fileManager by lazy { di().get(FileManager::class) }
    private val database by lazy { di().get(NavGraphModule::class) as NavGraphDatabase }

    /**
     * The path has no space segment, so all spaces share one file per floor. The database rows,
     * however, are keyed by space as well.
     */
    private fun path(request: NavGraphRequest) = "/nav_graphs/${request.buildingId}/${request.floorId}/nav_graph"

    /**
     * Both forceReload and a missing file are reported as a miss (success with null), not as a
     * failure. After a read and decode succeed, lastAccess is set to now on the row matching the
     * record's own building, floor and space ids, not the request's.
     */
    override suspend fun getData(request: NavGraphRequest, forceReload: Boolean): Outcome<NavGraphRecord?, LanlezaError> {
        if (forceReload) return Outcome.Success(null)
        val file = fileManager.getFileOrNull(path(request)) ?: return Outcome.Success(null)
        return fileManager.readFile(file).map { it.toSerializableObject<NavGraphRecord>() }.then { record ->
            database.execute { it.updateLastAccess(database.timeProviderLazy.value.currentTimeMillis, record.buildingId, record.floorId, record.spaceId) }
            Outcome.Success(record)
        }
    }

    /**
     * The file is written before the row is inserted. Because the insert is INSERT OR REPLACE,
     * saving the same building, floor and space again overwrites that row and resets its
     * lastAccess to now.
     */
    override suspend fun save(request: NavGraphRequest, record: NavGraphRecord): Outcome<Unit, LanlezaError> {
        fileManager.writeFile(fileManager.getOrCreateFile(path(request)), record.toByteArray())
        database.execute { it.insertNavGraph(record.buildingId, record.floorId, record.spaceId, record.version, path(request), database.timeProviderLazy.value.currentTimeMillis) }
        return Outcome.Success(Unit)
    }

    /**
     * Deletes the files in the floor's folder that pass NavGraphFileFilter. Database rows are not
     * touched here.
     */
    override suspend fun cleanData(request: NavGraphRequest) =
        fileManager.deleteFiles("/nav_graphs/${request.buildingId}/${request.floorId}/", filter = NavGraphFileFilter)

    /**
     * Covers the whole /nav_graphs/ tree, deleting only files that match NavGraphFileNameMatcher.
     */
    override suspend fun clean() = fileManager.deleteFiles("/nav_graphs/", true, NavGraphFileNameMatcher)
}
