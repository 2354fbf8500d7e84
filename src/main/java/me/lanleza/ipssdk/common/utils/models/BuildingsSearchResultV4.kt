package me.lanleza.ipssdk.common.utils.models

/** A building found by the search, as the buildings response gives it. */
internal data class BuildingsSearchResultV4(
    val buildingId: String,
    val buildingName: String,
    val buildingToEnuRotation: Double,
    val buildingOrigin: WorldCoordinate,
    val geofenceOrigin: WorldCoordinate,
    val geofenceRadius: Float,
    val primaryFloorId: String,
    val clientBuildingId: String?,
    val displayName: String,
)
