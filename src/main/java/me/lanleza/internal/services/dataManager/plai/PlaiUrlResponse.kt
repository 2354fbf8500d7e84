/*
 * Serializable floor-and-link pair that toLinkInfo copies field for field into PlaiLinkInfo.
 */
package me.lanleza.internal.services.dataManager.plai

import kotlinx.serialization.Serializable

@Serializable
data class PlaiUrlResponse(
    val floorId: String,
    val link: String,
) {
    fun toLinkInfo() = PlaiLinkInfo(
        floorId = floorId,
        link = link
    )
}
