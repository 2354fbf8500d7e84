/*
 * Tags records as REFRESH_RECOMMENDED; used when expired data is still allowed.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.services.dataManager.CachedDataStatus

object RefreshRecommendedCategoriesMapper : (List<PlaiCategoryRecord>) -> CategoryCacheResult by ({
    CategoryCacheResult(it, CachedDataStatus.REFRESH_RECOMMENDED)
})
