/*
 * Groups a building category's records, with one singled out as primary.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

data class PlaiCategoryResult(
    val buildingId: String,
    val categoryId: String,
    val primaryRecord: PlaiCategoryRecord,
    val allRecords: List<PlaiCategoryRecord>
)
