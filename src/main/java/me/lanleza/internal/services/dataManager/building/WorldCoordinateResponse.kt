/*
 * Serializable coordinate that converts to a WorldCoordinate, with altitude set to 0.0 both when
 * the field is missing and when it is explicitly null.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.WorldCoordinate

@Serializable
internal class WorldCoordinateResponse(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double? = 0.0,
) {
    fun toWorldCoordinate(): WorldCoordinate {
        return WorldCoordinate(latitude = latitude, longitude = longitude, altitude = altitude ?: 0.0)
    }
}
