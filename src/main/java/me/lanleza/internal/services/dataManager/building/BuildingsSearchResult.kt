/*
 * Pairs one page of building search results with the next page, or null.
 */
package me.lanleza.internal.services.dataManager.building

internal data class BuildingsSearchResult(
    val results: List<BuildingSearchResult>,
    val nextPage: BuildingSearchPage?
)
