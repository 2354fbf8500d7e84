/*
 * Wraps any building list, including an empty one, in a search result whose second argument is
 * always null.
 */
package me.lanleza.internal.services.dataManager.building

private object BuildingsResultMapper : (List<Building>) -> BuildingsSearchResult {
    override fun invoke(buildings: List<Building>): BuildingsSearchResult {
        return BuildingsSearchResult(buildings, null)
    }
}
