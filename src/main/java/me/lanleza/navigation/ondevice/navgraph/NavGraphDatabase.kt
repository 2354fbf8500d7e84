package me.lanleza.navigation.ondevice.navgraph

import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.navigation.common.di
import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabase
import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabaseTransactions

/**
 * The navigation graphs kept on the device: the database listing them and the files holding them
 * (nav_graphs/{building}/{floor}/{space}/nav_graph); its work runs on its own thread.
 */
internal class NavGraphDatabase(val database: NavigationDatabase, val fileManager: FileManager) : NavGraphModule {
    val loggerLazy = di().inject<Logger>()
    val timeProviderLazy = di().inject<TimeProvider>()
    val coroutineScopeLazy = lazy(NavGraphScopeFactory)

    /** Runs the block on the database's thread; a failure is logged. */
    suspend fun execute(block: (NavigationDatabaseTransactions) -> Unit) =
        withContext(coroutineScopeLazy.value.coroutineContext) { runOperation(block) }

    suspend fun deleteBuilding(buildingId: String) = execute(BuildingGraphDeleter(this, buildingId))

    /** Deletes the graphs not read in the last days given. */
    suspend fun deleteExpired(exceptLastDays: Double) = execute(TransactionBlockWithValue(this, exceptLastDays))
}

/** Deletes the files and the rows of the graphs not read in the last threshold days. */
internal fun clearOldGraphs(store: NavGraphDatabase, threshold: Double, queries: NavigationDatabaseTransactions) {
    val readBefore = store.timeProviderLazy.value.currentTimeMillis - (threshold * 86_400_000).toLong()
    queries.selectNavGraphsReadBefore(readBefore).executeAsList().forEach { store.fileManager.getFileOrNull(it.filePath)?.delete() }
    queries.deleteNavGraphsReadBefore(readBefore)
}
