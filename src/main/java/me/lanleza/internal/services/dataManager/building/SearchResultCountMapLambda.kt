/*
 * Holds a search name and result, and on invoke maps the name together with numResults, the size
 * of the results list at call time.
 */
package me.lanleza.internal.services.dataManager.building

private class SearchResultCountMapLambda(name: String, result: BuildingsSearchResult) : () -> Map<String, Any?> {

    private val name: String
    private val result: BuildingsSearchResult

    init {
        this.name = name
        this.result = result
    }

    override fun invoke() = mapOf("name" to name, "numResults" to result.results.size)
}
