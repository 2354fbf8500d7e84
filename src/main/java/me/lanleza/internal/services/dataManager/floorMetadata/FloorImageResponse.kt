/*
 * Serializable floor image payload that becomes a FloorImage once the caller supplies a URL, often
 * one of its optional links; a null URL yields no image.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.building.CoordinateResponse

@Serializable
internal data class FloorImageResponse(
    val imageId: String,
    val imageUsage: String,
    val imageOffset: CoordinateResponse,
    val imageVersion: Int,
    val pixelToMeter: Double,
    val pngUrl: String? = null,
    val svgUrl: String? = null,
    val jsonUrl: String? = null
) {
    /**
     * Any non-null string is accepted, whether or not it matches pngUrl, svgUrl or jsonUrl.
     */
    fun toFloorImage(url: String?): FloorImage? {
        return if (url != null) {
            FloorImage(
                usage = imageUsage,
                version = imageVersion,
                imageId = imageId,
                offset = imageOffset.toOffset(),
                pixelToMeter = pixelToMeter,
                url = url
            )
        } else {
            // FloorImage needs a non-null url, so no image can be built here.
            null
        }
    }
}
