/*
 * Holds one building record decoded from a REST response and converts it into a
 * BuildingsSearchResultV4 for the rest of the SDK. During conversion a null rotation or radius
 * becomes zero, and both origin altitudes go through default_ with 0.0.
 */
package me.lanleza.ipssdk.common.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.common.utils.default_
import me.lanleza.ipssdk.common.utils.models.BuildingsSearchResultV4
import me.lanleza.ipssdk.common.utils.models.PostProcessable
import me.lanleza.ipssdk.common.utils.models.WorldCoordinate

/**
 * Under default Json settings, only isFloorDetectionSupported and clientBuildingId have defaults,
 * so only they may be missing from the JSON.
 */
@Serializable
internal data class BuildingsResponse(
    val buildingId: String,
    val buildingName: String,
    val buildingToEnuRotation: Double?,
    val buildingOrigin: WorldCoordinateResponse,
    val geofenceOrigin: WorldCoordinateResponse,
    val geofenceRadius: Float?,
    val primaryFloorId: String,
    val isFloorDetectionSupported: Boolean? = null,
    val clientBuildingId: String? = null,
    val displayName: String,
) : PostProcessable {
    /**
     * Copies each field across, but isFloorDetectionSupported is not passed on. For example, a
     * null geofenceRadius becomes 0.0f and a null buildingToEnuRotation becomes 0.0.
     */
    fun toBuildingSearchResultV4(): BuildingsSearchResultV4 {
        // Both origins are rebuilt as WorldCoordinate from their latitude and longitude.
        return BuildingsSearchResultV4(
            buildingId = buildingId,
            buildingName = buildingName,
            buildingToEnuRotation = buildingToEnuRotation ?: 0.0,
            buildingOrigin = WorldCoordinate(
                latitude = buildingOrigin.latitude,
                longitude = buildingOrigin.longitude,
                altitude = buildingOrigin.altitude.default_(0.0),
            ),
            geofenceOrigin = WorldCoordinate(
                latitude = geofenceOrigin.latitude,
                longitude = geofenceOrigin.longitude,
                altitude = geofenceOrigin.altitude.default_(0.0),
            ),
            geofenceRadius = geofenceRadius ?: 0.0.toFloat(),
            primaryFloorId = primaryFloorId,
            clientBuildingId = clientBuildingId,
            displayName = displayName,
        )
    }
}
