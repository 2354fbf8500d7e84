/*
 * Reads one building's stored statistics row and turns it into a successful outcome. The lookup is
 * a function value that takes the database, so the caller decides when it runs and against which
 * database.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.toOutcomeSuccess
import me.lanleza.internal.services.plai.database.DbPlaiCategoriesStatistics
import me.lanleza.internal.services.plai.database.PlaiSqlDatabase

class PlaiCategoriesStatisticsLookup(private val buildingId: String) :
    (PlaiSqlDatabase) -> Outcome<PlaiCategoryStatistics?, LanlezaError> {

    override fun invoke(database: PlaiSqlDatabase): Outcome<PlaiCategoryStatistics?, LanlezaError> {
        val entry: DbPlaiCategoriesStatistics? = database.plaiCategoriesStatisticsQueries
            .getCategoriesStatistics(buildingId).executeAsOneOrNull()
        // A missing row still counts as success and carries null rather than an error.
        return if (entry == null)
            Outcome.Success(null)
        else
            PlaiCategoryStatistics(
                entry.buildingId,
                entry.lastUpdatedTimestampMillis
            ).toOutcomeSuccess()
    }
}
