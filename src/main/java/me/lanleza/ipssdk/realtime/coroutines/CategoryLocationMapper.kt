/*
 * Converts PLAI category search results into public IPSCategoryLocationSearchResult models, one
 * output per input, in input order, keyed by building and category id.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoryResult
import me.lanleza.ipssdk.api.models.IPSCategoryLocation
import me.lanleza.ipssdk.api.models.IPSCategoryLocationSearchResult
import me.lanleza.ipssdk.ips.IPSDebugging

internal object CategoryLocationMapper : (List<PlaiCategoryResult>) -> List<IPSCategoryLocationSearchResult> {
    override fun invoke(categories: List<PlaiCategoryResult>): List<IPSCategoryLocationSearchResult> {
        // The list is presized to the input length because exactly one result is added per
        // category, and an empty input yields an empty list.
        val results = ArrayList<IPSCategoryLocationSearchResult>(categories.size)
        for (category in categories) {
            val buildingId = category.buildingId
            val categoryCode = category.categoryId
            // The primary record is converted on its own as bestLocation, separately from
            // allRecords.
            val bestLocation = IPSDebugging.createCategory(category.primaryRecord)
            // Every record in allRecords is converted in order with the same
            // IPSDebugging.createCategory call, into a presized list.
            val allLocations = ArrayList<IPSCategoryLocation>(category.allRecords.size)
            for (record in category.allRecords) {
                allLocations.add(IPSDebugging.createCategory(record))
            }
            results.add(
                IPSCategoryLocationSearchResult(
                    buildingId,
                    categoryCode,
                    bestLocation,
                    allLocations
                )
            )
        }
        return results
    }
}
