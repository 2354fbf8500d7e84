/*
 * One floor's id and the address of its category CSV.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

data class PlaiCategoryUrl(
    val floorId: String,
    val url: String
)
