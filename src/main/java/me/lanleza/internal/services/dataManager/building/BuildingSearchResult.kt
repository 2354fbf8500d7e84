package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.WorldCoordinate

/**
 * One building of a building search.
 */
open class BuildingSearchResult(
    val buildingId: String,
    open val name: String,
    open val geofenceOrigin: WorldCoordinate,
    open val geofenceRadiusMeters: Double,
    val outline: List<WorldCoordinate>,
)

@Serializable
internal data class BuildingSearchResponse(
    val buildingId: String,
    val buildingName: String,
    val geofenceOrigin: WorldCoordinateResponse,
    val geofenceRadius: Double? = null,
    val geofenceOutline: List<WorldCoordinateResponse> = emptyList(),
) {
    fun toBuildingSearchResult() = BuildingSearchResult(
        buildingId = buildingId,
        name = buildingName,
        geofenceOrigin = geofenceOrigin.toWorldCoordinate(),
        geofenceRadiusMeters = geofenceRadius ?: 0.0,
        outline = geofenceOutline.map { it.toWorldCoordinate() },
    )
}
