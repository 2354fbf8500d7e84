/*
 * Wraps the category replacement as a function of the database so it can run against a database
 * supplied later. It reports success once the transaction returns.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.toOutcomeSuccess
import me.lanleza.internal.services.plai.database.PlaiSqlDatabase

class ReplaceCategoriesAction(
    private val buildingId: String,
    private val records: List<PlaiCategoryRecord>,
    private val timeHolder: PlaiCategoryDatabaseStore
) : (PlaiSqlDatabase) -> Outcome<Unit, LanlezaError> {

    override fun invoke(database: PlaiSqlDatabase): Outcome<Unit, LanlezaError> {
        database.transaction(
            body = ReplaceBuildingCategoriesTransaction(
                database = database,
                buildingId = buildingId,
                records = records,
                timeHolder = timeHolder
            )
        )
        // Success is returned unconditionally, and an exception thrown by the transaction
        // propagates rather than becoming an error outcome.
        return Unit.toOutcomeSuccess()
    }
}
