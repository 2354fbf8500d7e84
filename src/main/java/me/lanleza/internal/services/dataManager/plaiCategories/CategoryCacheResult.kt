/*
 * Pairs a list of category records with a CachedDataStatus that says how far to trust them.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.services.dataManager.CachedDataStatus

data class CategoryCacheResult(
    val categories: List<PlaiCategoryRecord>,
    val status: CachedDataStatus
)
