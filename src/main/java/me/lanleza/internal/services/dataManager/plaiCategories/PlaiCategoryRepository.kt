/*
 * Serves a building's category areas, grouped by category with a primary area chosen for each, and
 * defines the store, reader and query blocks it uses. records first looks up the stored statistics
 * and tries FetchCategoriesLambda with them. Only when that gives no success does it download
 * through the reader and replace the stored rows, and then it returns the download. The blocks are
 * functions of PlaiSqlDatabase that databaseStore runs in its database context. Clearing removes
 * both the category rows and their statistics.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.internal.services.plai.database.DbPlaiCategories
import me.lanleza.internal.services.plai.database.PlaiSqlDatabase

/** Where the category areas are kept on the device. */
interface PlaiCategoryStore : DiProvidable

/** Where the category areas come from. */
interface PlaiCategoryReader {
    suspend fun readCategories(buildingId: String): Outcome<List<PlaiCategoryRecord>, LanlezaError>
}

/** The columns of a category CSV, by their header text. */
@Suppress("EnumEntryName")
enum class PlaiCategoryCsvColumn(val value: String) {
    /**
     * Each entry's value is the CSV header text it matches, spelled the same as its name.
     */
    categoryId("categoryId"),
    categoryName("categoryName"),
    categoryArea("categoryArea"),
    isAppropriateSize("isAppropriateSize"),
    numberOfProductsWithinArea("numberOfProductsWithinArea"),
    lastUsedScanTime("lastUsedScanTime"),
    topRight("topRight"),
    bottomLeft("bottomLeft"),
}

/**
 * Arguments are positional, so their order must stay that of PlaiCategoryRecord's constructor
 * parameters.
 */
private fun DbPlaiCategories.toRecord() = PlaiCategoryRecord(
    buildingId, floorId, categoryName, categoryId, bottomLeftX, bottomLeftY, topRightX, topRightY, categoryArea, isAppropriateSize,
    numberOfProductsWithinArea, lastUsedScanTime,
)

/** The stored category areas of a building. */
class CategoriesByBuildingBlock(private val buildingId: String, private val store: PlaiCategoryDatabaseStore) :
    (PlaiSqlDatabase) -> Outcome<List<PlaiCategoryRecord>, LanlezaError> {
    // An unknown building gives Success with an empty list.
    override fun invoke(database: PlaiSqlDatabase): Outcome<List<PlaiCategoryRecord>, LanlezaError> =
        Outcome.Success(database.plaiCategoriesQueries.getBuildingCategories(buildingId).executeAsList().map { it.toRecord() })
}

/** The stored category areas of a floor. */
class CategoriesByFloorBlock(private val buildingId: String, private val floorId: String, private val store: PlaiCategoryDatabaseStore) :
    (PlaiSqlDatabase) -> Outcome<List<PlaiCategoryRecord>, LanlezaError> {
    /**
     * Same as the building block, with the query narrowed to one floor.
     */
    override fun invoke(database: PlaiSqlDatabase): Outcome<List<PlaiCategoryRecord>, LanlezaError> =
        Outcome.Success(database.plaiCategoriesQueries.getFloorCategories(buildingId, floorId).executeAsList().map { it.toRecord() })
}

/**
 * Where a building's product categories lie. The areas are kept on the device and downloaded again
 * once older than the plai config's plaiInfoExpirationTimeMillis. Of a category's areas, the
 * primary one is an area of appropriate size holding the most products, if there is one.
 */
internal class PlaiCategoryRepository(store: PlaiCategoryStore, private val reader: PlaiCategoryReader) : PlaiCategoriesRepository {
    val timeProvider: Lazy<TimeProvider> = di.inject(TimeProvider::class)
    val configManager: Lazy<InternalConfigManager> = di.inject(InternalConfigManager::class)
    val store: Lazy<PlaiCategoryStore> = lazyOf(store)
    /**
     * The store passed in must be a PlaiCategoryDatabaseStore; any other type makes this cast
     * throw on first use.
     */
    private val databaseStore get() = store.value as PlaiCategoryDatabaseStore

    /**
     * Null when no area of the building has that categoryId.
     */
    override suspend fun getCategoryInfo(buildingId: String, categoryId: String): Outcome<PlaiCategoryResult?, LanlezaError> =
        getCategoryInfo(buildingId).map { results -> results.firstOrNull { it.categoryId == categoryId } }

    /**
     * Areas with appropriate size A (5 products) and C (7), and B without it (9), give C; without
     * any appropriate area, B would be chosen. On a tie the first area listed wins. maxBy can't
     * fail, since every group has at least one area.
     */
    override suspend fun getCategoryInfo(buildingId: String): Outcome<List<PlaiCategoryResult>, LanlezaError> =
        records(buildingId).map { records ->
            records.groupBy { it.categoryId }.map { (categoryId, areas) ->
                val primary = areas.filter { it.isAppropriateSize }.maxByOrNull { it.numberOfProductsWithinArea }
                    ?: areas.maxBy { it.numberOfProductsWithinArea }
                PlaiCategoryResult(buildingId, categoryId, primary, areas)
            }
        }

    private suspend fun records(buildingId: String): Outcome<List<PlaiCategoryRecord>, LanlezaError> {
        // A failed statistics lookup becomes null instead of ending the call.
        val statistics = databaseStore.withDatabaseContext(PlaiCategoriesStatisticsLookup(buildingId)).successOrNull()
        // A success here returns without any download; any other outcome, a failure included,
        // falls through to the reader.
        FetchCategoriesLambda(this, BuildingId(buildingId))(statistics).successOrNull()?.let { return Outcome.Success(it) }
        // A failed download returns its error, and the stored rows are left alone.
        val downloaded = reader.readCategories(buildingId).guard { return Outcome.Failure(it) }
        // The call succeeds only if storing succeeds, and then it returns the downloaded list
        // itself, not a fresh read.
        return databaseStore.withDatabaseContext(ReplaceCategoriesAction(buildingId, downloaded, databaseStore)).map { downloaded }
    }

    /**
     * Deletes the building's category rows and then its statistics in one database context.
     */
    override suspend fun clearBuildingData(buildingId: String) = databaseStore.withDatabaseContext { database ->
        database.plaiCategoriesQueries.removeBuildingCategories(buildingId)
        database.plaiCategoriesStatisticsQueries.removeBuildingStatistics(buildingId)
    }

    /**
     * Deletes every building's categories and statistics.
     */
    override suspend fun cleanData() = databaseStore.withDatabaseContext { database ->
        database.plaiCategoriesQueries.removeAllCategories()
        database.plaiCategoriesStatisticsQueries.removeAllStatistics()
    }
}
