/*
 * Pairs a building with its last update time, which is checked for expiration.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

data class PlaiCategoryStatistics(
    val buildingId: String,
    val lastUpdatedTimestampMillis: Long
)
