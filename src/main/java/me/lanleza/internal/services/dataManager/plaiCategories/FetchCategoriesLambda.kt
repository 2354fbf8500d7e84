/*
 * Loads every stored category record for a building, but only when its statistics exist and are
 * recent enough. Missing statistics and expired ones both give Success(null); otherwise the
 * building-wide query runs on the database context, and its list is widened to the nullable type.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import kotlin.math.abs
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingId

internal class FetchCategoriesLambda(
    private val repository: PlaiCategoryRepository,
    private val buildingId: BuildingId
) : suspend (PlaiCategoryStatistics?) -> Outcome<List<PlaiCategoryRecord>?, LanlezaError> {
    override suspend fun invoke(data: PlaiCategoryStatistics?): Outcome<List<PlaiCategoryRecord>?, LanlezaError> {
        data ?: return Outcome.Success(null)

        // Expired data is treated as missing.
        if (abs(repository.timeProvider.value.timeIntervalSinceNow(data.lastUpdatedTimestampMillis)) >
            repository.configManager.value.config.value.plaiConfig.plaiInfoExpirationTimeMillis
        ) {
            return Outcome.Success(null)
        }

        val store = repository.store.value as PlaiCategoryDatabaseStore
        return store.withDatabaseContext(
            CategoriesByBuildingBlock(
                buildingId = buildingId.value,
                store = store
            )
        ).map(CategoriesIdentityMapper)
    }
}
