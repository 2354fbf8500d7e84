/*
 * Serializable response coordinate that converts to a two-dimensional floor offset.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.floorMetadata.Offset

@Serializable
internal class CoordinateResponse(
    val x: Double,
    val y: Double,
    val z: Double? = 0.0
) {
    fun toOffset(): Offset {
        // Drops z, so only x and y reach the offset.
        return Offset(x, y)
    }
}
