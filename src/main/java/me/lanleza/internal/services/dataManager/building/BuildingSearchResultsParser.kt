/*
 * Decodes a JSON array of building search responses in one pass, then maps each entry to a
 * building search result.
 */
package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.serializerJson.parseAsJson

internal class BuildingSearchResultsParser(
        @Suppress("UNUSED_PARAMETER") buildingRestService: BuildingRestService
) : (String) -> List<BuildingSearchResult> {
    override fun invoke(json: String): List<BuildingSearchResult> {
        val buildingsSearchResults = json.parseAsJson<List<BuildingSearchResponse>>()

        // Keeps the input order, and an empty array gives an empty list.
        return buildingsSearchResults.map { it.toBuildingSearchResult() }
    }
}
