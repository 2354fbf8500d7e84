/*
 * Holds the category database and a coroutine scope, and gives access to the database only through
 * withDatabaseContext.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.plai.database.PlaiSqlDatabase

class PlaiCategoryDatabaseStore(
    private val databaseCoroutineScope: CoroutineScope,
    private val db: PlaiSqlDatabase
) : PlaiCategoryStore {
    private val logger: Logger by di.inject(Logger::class)
    internal val timeProvider: TimeProvider by di.inject(TimeProvider::class)

    // Runs the given database work on the database coroutine context.
    suspend fun <T> withDatabaseContext(block: (PlaiSqlDatabase) -> T): T {
        // withContext suspends the caller until the block returns, then hands back its result; an
        // exception thrown by the block reaches the caller.
        return withContext(databaseCoroutineScope.coroutineContext) { block(db) }
    }
}
