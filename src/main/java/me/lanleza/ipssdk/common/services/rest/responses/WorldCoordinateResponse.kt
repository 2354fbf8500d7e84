package me.lanleza.ipssdk.common.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.common.utils.models.WorldCoordinate

@Serializable
internal class WorldCoordinateResponse (
    val latitude: Double,
    val longitude: Double,
    val altitude: Double? = 0.0
) {
    /**
     * A missing altitude field defaults to 0.0, and an explicit JSON null is also turned into 0.0
     * here, so the resulting WorldCoordinate always gets a non-null altitude.
     */
    fun toWorldCoordinate() = WorldCoordinate(latitude, longitude, altitude ?: 0.0)
}
