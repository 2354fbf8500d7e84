/*
 * Returns one floor's category records with a CachedDataStatus telling the caller how far to trust
 * them. With no statistics the result is an empty INVALID list. When the statistics are past the
 * expiration limit, the floor is still read and marked REFRESH_RECOMMENDED if the config allows
 * outdated data; otherwise an empty INVALID list is returned. Fresh statistics give the floor's
 * records as VALID. The repository's store must be a PlaiCategoryDatabaseStore for the casts to
 * succeed.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import kotlin.math.abs
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.toOutcomeSuccess
import me.lanleza.internal.services.dataManager.CachedDataStatus

internal class GetCategoriesWithFallbackLambda(
    private val repository: PlaiCategoryRepository,
    private val buildingId: String,
    private val floorId: String
) : suspend (PlaiCategoryStatistics?) -> Outcome<CategoryCacheResult, LanlezaError> {
    override suspend fun invoke(data: PlaiCategoryStatistics?): Outcome<CategoryCacheResult, LanlezaError> {
        data ?: return CategoryCacheResult(emptyList(), CachedDataStatus.INVALID).toOutcomeSuccess()

        val configManager = repository.configManager.value
        // The age is taken as an absolute value and compared strictly: a difference of 7200000
        // against a limit of 3600000 counts as expired, while one exactly equal to the limit does
        // not.
        if (abs(repository.timeProvider.value.timeIntervalSinceNow(data.lastUpdatedTimestampMillis)) >
            configManager.config.value.plaiConfig.plaiInfoExpirationTimeMillis
        ) {
            // Outdated data is only served when the config allows it.
            if (!configManager.config.value.plaiConfig.allowOutdatedPLAIInfo) {
                return CategoryCacheResult(emptyList(), CachedDataStatus.INVALID).toOutcomeSuccess()
            }

            val outdatedStore = repository.store.value as PlaiCategoryDatabaseStore
            return outdatedStore.withDatabaseContext(
                CategoriesByFloorBlock(
                    buildingId = buildingId,
                    floorId = floorId,
                    store = outdatedStore
                )
            ).map(RefreshRecommendedCategoriesMapper)
        }

        val store = repository.store.value as PlaiCategoryDatabaseStore
        return store.withDatabaseContext(
            CategoriesByFloorBlock(
                buildingId = buildingId,
                floorId = floorId,
                store = store
            )
        ).map(ValidCategoriesMapper)
    }
}
