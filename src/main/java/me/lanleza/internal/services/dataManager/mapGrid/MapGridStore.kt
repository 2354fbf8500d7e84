/*
 * Groups what the map-grid read and upsert steps share: the database scope, the SQL database and
 * the file manager passed in, plus a logger and time provider taken from di.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataManager.database.DataManagerSqlDatabase

internal class MapGridStore(
    databaseCoroutineScope: CoroutineScope,
    dataManagerDatabase: DataManagerSqlDatabase,
    fileManager: FileManager,
) : MapGridDataProvider {
    val scope = databaseCoroutineScope
    val database = dataManagerDatabase
    val fileManager = fileManager
    val logger = di.inject(Logger::class)
    /**
     * Both the read transaction and the upsert action take the current millis from this through
     * its value.
     */
    val timeProvider = di.inject(TimeProvider::class)
}
