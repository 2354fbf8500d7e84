/*
 * Runs as the body of a SQLDelight transaction. It deletes the building's category rows, inserts
 * the given records, then stamps the building's statistics row with the current time, so both
 * tables change together or not at all.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import com.squareup.sqldelight.TransactionWithoutReturn
import me.lanleza.internal.services.plai.database.PlaiSqlDatabase

// Replaces all stored categories of a building and records the update time.
class ReplaceBuildingCategoriesTransaction(
    private val database: PlaiSqlDatabase,
    private val buildingId: String,
    private val records: List<PlaiCategoryRecord>,
    private val timeHolder: PlaiCategoryDatabaseStore
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        with(database.plaiCategoriesQueries) {
            // Removing first drops any category missing from the new list. An empty list leaves
            // the building with no categories, but its timestamp is still updated.
            removeBuildingCategories(buildingId)
            records.forEach {
                upsertCategories(
                    it.buildingId,
                    it.floorId,
                    it.categoryName,
                    it.categoryId,
                    it.bottomLeftX,
                    it.bottomLeftY,
                    it.topRightX,
                    it.topRightY,
                    it.categoryArea,
                    it.isAppropriateSize,
                    it.numberOfProductsWithinArea,
                    it.lastUsedScanTime
                )
            }
        }

        with(database.plaiCategoriesStatisticsQueries) {
            // The timestamp is read once here, from the store's time provider.
            upsertCategoriesStatistics(
                buildingId,
                timeHolder.timeProvider.currentTimeMillis
            )
        }
    }
}
