/*
 * Fetches a building's product locations per floor and turns them into one result per customer
 * tag. DataRepositoryImpl is built with the cache and with fetch. fetch gets the floor links from
 * the REST client, runs one FetchPlaiDataLambda per link at the same time, and succeeds only when
 * every floor succeeded. getPlaiInfo flattens the floors' records, drops those below the
 * configured minimum confidence, and groups the rest by tag with the surest record first. The
 * single-tag lookup searches that full list, and both clean methods pass straight to the
 * repository.
 */
package me.lanleza.internal.services.dataManager.plai

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.building.BuildingId

/**
 * Where a building's products lie: the floors' product locations, fetched once (all floors, or
 * none when one fails) and kept on the device. Locations below the plai config's
 * minimumAcceptableConfidence don't count; of a product's locations, the surest is the primary one.
 */
internal class PlaiProductsSource(cache: PlaiDataCache) : PlaiRepository {
    val restClient: Lazy<PlaiService> = di.inject()
    val logger: Lazy<Logger> = di.inject()
    private val configManager by di.inject<InternalConfigManager>()
    /**
     * fetch is handed over as a function reference, so the repository decides when a download
     * happens.
     */
    private val repository = DataRepositoryImpl("PlaiProductsSource", "product locations", cache, ::fetch)

    /**
     * Failures come back as Outcome values rather than exceptions, so every floor's request runs
     * to its end before any error is returned.
     */
    private suspend fun fetch(buildingId: BuildingId): Outcome<List<PlaiContent>, LanlezaError> = coroutineScope {
        // If the links can't be fetched, the call ends with that error and no floor is requested;
        // an empty link list gives Success with no floors.
        val links = restClient.value.fetchPlaiLinks(buildingId.value).guard { return@coroutineScope Outcome.Failure(it) }
        val floors = links.map { async { FetchPlaiDataLambda(this@PlaiProductsSource, buildingId, it).invoke(this) } }.awaitAll()
        // The first failed floor in link order decides the error; with three floors where the
        // second and third fail, the second's error is returned.
        floors.firstNotNullOfOrNull { it.errorOrNull() }?.let { return@coroutineScope Outcome.Failure(it) }
        // The non-null assertion holds because the line above has already returned on any failed
        // floor.
        Outcome.Success(floors.map { it.successOrNull()!! })
    }

    /**
     * Gives Success(null) when the tag has no location at or above the minimum; a tag never
     * appears in two results, because of the groupBy.
     */
    override suspend fun getPlaiInfo(buildingId: String, customerTagId: String): Outcome<PlaiProductResult?, LanlezaError> =
        getPlaiInfo(buildingId).map { products -> products.firstOrNull { it.customerTagId == customerTagId } }

    override suspend fun getPlaiInfo(buildingId: String): Outcome<List<PlaiProductResult>, LanlezaError> =
        repository.getData(BuildingId(buildingId)).map { floors ->
            val minimum = configManager.config.value.plaiConfig.minimumAcceptableConfidence
            // With a minimum of 0.5 and records for one tag at 0.4, 0.9 and 0.6, the 0.4 record is
            // dropped and the result is primary 0.9 with list [0.9, 0.6]; a tag whose every record
            // is below the minimum gets no result.
            floors.flatMap { it.records }.filter { it.confidence >= minimum }.groupBy { it.customerTagId }.map { (tag, records) ->
                val surestFirst = records.sortedByDescending { it.confidence }
                // first() can't fail, since groupBy only makes non-empty groups.
                PlaiProductResult(buildingId, tag, surestFirst.first(), surestFirst)
            }
        }

    override suspend fun cleanData() = repository.clean()

    override suspend fun clearBuildingData(buildingId: String) = repository.cleanData(BuildingId(buildingId))
}
