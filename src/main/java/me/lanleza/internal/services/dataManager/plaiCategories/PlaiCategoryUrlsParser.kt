/*
 * Parses the JSON array of link responses and converts each one to a PlaiCategoryUrl, keeping the
 * order.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.infra.serializerJson.parseAsJson

object PlaiCategoryUrlsParser : (String) -> List<PlaiCategoryUrl> by ({ responseString: String ->
    responseString.parseAsJson<List<PlaiCategoryUrlResponse>>().map { it.toPlaiCategoryUrl() }
})
