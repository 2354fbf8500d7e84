/*
 * Tags records as VALID; used when the statistics have not expired.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.services.dataManager.CachedDataStatus

object ValidCategoriesMapper : (List<PlaiCategoryRecord>) -> CategoryCacheResult by ({
    CategoryCacheResult(it, CachedDataStatus.VALID)
})
