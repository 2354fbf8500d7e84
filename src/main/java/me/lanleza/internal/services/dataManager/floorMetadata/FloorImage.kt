/*
 * Immutable floor image record with its placement offset, scale and one required URL.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

data class FloorImage(
    val usage: String,
    val version: Int,
    val imageId: String,
    val offset: Offset,
    val pixelToMeter: Double,
    val url: String
)
