/*
 * Caches navigation graphs per building, floor and space: the serialized graph lives in a file at
 * /nav_graphs/{building}/{floor}/{space}/nav_graph, and a database row records its version, path
 * and last access time. Reads look up the row, stamp its access time and load the file; saves
 * write the file and then the row; cleaning removes files before rows. getData and cleanData take
 * the space id from the current credentials, while saveNavGraph takes it from the record.
 */
package me.lanleza.navigation.ondevice.navgraph

import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.toByteArray
import me.lanleza.internal.infra.utils.core.toSerializableObject
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.navigation.common.di
import me.lanleza.navigation.common.util.NavigationError
import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabaseTransactions

/**
 * Stores and retrieves navigation graphs through the on-device navigation graph database.
 * A navigation graph is associated with specific floor in specific building.
 */
class NavGraphStorage : NavGraphDataCache<NavGraphRequest, NavGraphRecord> {
    private val navGraphDbLazy = di().inject<NavGraphModule>()
    private val authManagerLazy = di().inject<AuthManager>()

    override suspend fun getData(
        request: NavGraphRequest,
        forceReload: Boolean
    ): Outcome<NavGraphRecord?, LanlezaError> {
        // Without credentials or a space id, the read fails with AuthError before any database
        // access.
        val userCredentials = authManagerLazy.value.credentials.value ?: return Outcome.Failure(
            NavigationError.AuthError
        )
        val spaceId = userCredentials.spaceId ?: return Outcome.Failure(NavigationError.AuthError)
        val db = navGraphDbLazy.value as NavGraphDatabase
        val buildingId = request.buildingId
        val floorId = request.floorId
        val loadingBlock: (NavigationDatabaseTransactions) -> Outcome<NavGraphRecord?, LanlezaError> = loadingBlock@{ queries ->
            val row = queries.transactionWithResult {
                queries.selectNavGraph(buildingId, floorId, spaceId).executeAsOneOrNull()?.apply {
                    queries.updateLastAccess(db.timeProviderLazy.value.currentTimeMillis, buildingId, floorId, spaceId)
                }
            }
            // A missing row and a missing file both yield Success(null), a cache miss rather than
            // a failure.
            if (row == null) {
                return@loadingBlock Outcome.Success(null)
            }
            val file = db.fileManager.getFileOrNull(row.filePath)
            if (file == null) {
                return@loadingBlock Outcome.Success(null)
            }
            // Only a failed read is an error, converted by ErrorMapper; the bytes are decoded into
            // a record carrying the row's version.
            db.fileManager.readFile(file).mapFailure<LanlezaError>(ErrorMapper).map {
                NavGraphRecord(
                    buildingId = buildingId,
                    floorId = floorId,
                    spaceId = spaceId,
                    version = row.version,
                    navGraph = it.toSerializableObject()
                )
            }
        }
        // The loading runs on the context of the database's coroutine scope, not on the caller's
        // context.
        return withContext(db.coroutineScopeLazy.value.coroutineContext) {
            loadingBlock(db.database.queries)
        }
    }

    override suspend fun save(request: NavGraphRequest, record: NavGraphRecord): Outcome<Unit, LanlezaError> {
        return saveNavGraph(record)
    }

    override suspend fun cleanData(request: NavGraphRequest) {
        // Without a space id, nothing is cleaned and the call simply returns.
        val spaceId = authManagerLazy.value.credentials.value?.spaceId ?: return
        val db = navGraphDbLazy.value as NavGraphDatabase
        val buildingId = request.buildingId
        val floorId = request.floorId
        // For building B1, floor F2 and space S3, this removes nav_graph files under
        // /nav_graphs/B1/F2/S3/ and then the matching rows.
        val cleanBlock: (NavigationDatabaseTransactions) -> Unit = { queries ->
            db.fileManager.deleteFiles("/nav_graphs/${buildingId}/${floorId}/${spaceId}/", filter = NavGraphFileFilter)
            queries.deleteFloorGraphs(buildingId, floorId, spaceId)
        }
        db.execute(cleanBlock)
    }

    override suspend fun clean() {
        val db = navGraphDbLazy.value as NavGraphDatabase
        // Deletes recursively under /nav_graphs/ and then every row, for all buildings and spaces.
        val cleanBlock: (NavigationDatabaseTransactions) -> Unit = { queries ->
            db.fileManager.deleteFiles("/nav_graphs/", true, NavGraphFileNameMatcher)
            queries.deleteAllGraphs()
        }
        db.execute(cleanBlock)
    }

    suspend fun saveNavGraph(navGraphRecord: NavGraphRecord): Outcome<Unit, LanlezaError> {
        val db = navGraphDbLazy.value as NavGraphDatabase
        // The file is written before the row is inserted, so if writing throws, the insert is not
        // reached; the same building, floor and space always map to the same path.
        val dbBlock: (NavigationDatabaseTransactions) -> Unit = { queries ->
            val byteArray = navGraphRecord.navGraph.toByteArray()
            val filePath = "/nav_graphs/${navGraphRecord.buildingId}/${navGraphRecord.floorId}/${navGraphRecord.spaceId}/nav_graph"
            val file = db.fileManager.getOrCreateFile(filePath)
            db.fileManager.writeFile(file, byteArray)
            queries.insertNavGraph(
                buildingId = navGraphRecord.buildingId,
                floorId = navGraphRecord.floorId,
                spaceId = navGraphRecord.spaceId,
                version = navGraphRecord.version,
                filePath = filePath,
                lastAccess = db.timeProviderLazy.value.currentTimeMillis,
            )
        }
        db.execute(dbBlock)
        return Outcome.Success(Unit)
    }
}
