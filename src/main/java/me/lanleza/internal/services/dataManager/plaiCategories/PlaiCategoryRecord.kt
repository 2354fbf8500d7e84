/*
 * Holds one stored category row on a floor: its bounding rectangle given by bottom-left and
 * top-right corners, area, size flag, product count and scan time.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

data class PlaiCategoryRecord(
    val buildingId: String,
    val floorId: String,
    val categoryName: String,
    val categoryId: String,
    val bottomLeftX: Double,
    val bottomLeftY: Double,
    val topRightX: Double,
    val topRightY: Double,
    val categoryArea: Double,
    val isAppropriateSize: Boolean,
    val numberOfProductsWithinArea: Int,
    val lastUsedScanTime: Long
)
