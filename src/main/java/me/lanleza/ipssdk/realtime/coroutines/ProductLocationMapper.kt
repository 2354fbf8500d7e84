/*
 * Converts PLAI product search results into public IPSProductLocationSearchResult models, one per
 * input, in input order, keyed by building and customer tag.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.dataManager.plai.PlaiProductResult
import me.lanleza.ipssdk.api.models.IPSProductLocation
import me.lanleza.ipssdk.api.models.IPSProductLocationSearchResult
import me.lanleza.ipssdk.ips.IPSDebugging

internal object ProductLocationMapper : (List<PlaiProductResult>) -> List<IPSProductLocationSearchResult> {
    override fun invoke(plaiRecords: List<PlaiProductResult>): List<IPSProductLocationSearchResult> {
        // The list is presized to the input count, and an empty input returns an empty list.
        val results = ArrayList<IPSProductLocationSearchResult>(plaiRecords.size)
        for (plaiResult in plaiRecords) {
            val buildingId = plaiResult.buildingId
            val productTag = plaiResult.customerTagId
            // The primary record is converted on its own as bestLocation, separately from
            // allRecords.
            val bestLocation = IPSDebugging.createProduct(plaiResult.primaryRecord)
            // Each record in allRecords is converted in order with IPSDebugging.createProduct into
            // a list presized to the record count.
            val allLocations = ArrayList<IPSProductLocation>(plaiResult.allRecords.size)
            for (record in plaiResult.allRecords) {
                allLocations.add(IPSDebugging.createProduct(record))
            }
            results.add(
                IPSProductLocationSearchResult(
                    buildingId,
                    productTag,
                    bestLocation,
                    allLocations
                )
            )
        }
        return results
    }
}
