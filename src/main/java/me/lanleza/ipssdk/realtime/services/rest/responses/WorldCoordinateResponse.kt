/*
 * Deserializes a REST coordinate payload and maps it to the shared WorldCoordinate model, treating
 * an absent or null altitude as 0.0.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.common.utils.models.WorldCoordinate

@Serializable
internal class WorldCoordinateResponse(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double? = 0.0,
) {
    fun toWorldCoordinate(): WorldCoordinate {
        // The field default covers only a missing key; an explicit JSON null still decodes as
        // null, so the elvis supplies 0.0.
        return WorldCoordinate(
            latitude,
            longitude,
            altitude ?: 0.0
        )
    }
}
