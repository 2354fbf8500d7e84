/*
 * Parses a JSON array of building search responses and converts each element to a
 * BuildingSearchResult, keeping array order.
 */
package me.lanleza.internal.services.dataManager.building

import kotlin.reflect.typeOf

import me.lanleza.internal.infra.serializerJson.parseAsJson

internal class BuildingSearchResultListParser(restService: BuildingRestService) : (String) -> List<BuildingSearchResult> {

    override fun invoke(text: String): List<BuildingSearchResult> {
        // typeOf keeps the List element type, which a plain class literal would erase.
        val responses: List<BuildingSearchResponse> = text.parseAsJson(typeOf<List<BuildingSearchResponse>>())
        // An empty JSON array gives an empty list.
        return responses.map {
            it.toBuildingSearchResult()
        }
    }
}
