/*
 * Holds a serializable floor id and link pair that converts into a PlaiCategoryUrl with the same
 * two values.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import kotlinx.serialization.Serializable

@Serializable
internal data class PlaiCategoryUrlResponse(
    val floorId: String,
    val link: String
) {
    override fun toString() = "PlaiCategoryUrlResponse(floorId=$floorId, link=$link)"

    fun toPlaiCategoryUrl() = PlaiCategoryUrl(floorId, link)
}
