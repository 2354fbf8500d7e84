package me.lanleza.navigation.common.models

/**
 * A route through the building: the points to walk in order (floor changes included), its length,
 * and the turns along it.
 */
data class Route(
    val buildingId: String,
    val points: List<CoordinateInFloorCore>,
    val lengthMeters: Double,
    val turns: List<Turn>,
    val destinationId: String?,
)

/** A change of direction on a route. */
data class Turn(
    val direction: Direction,
    val coordinate: CoordinateInFloorCore,
    val angleDegrees: Double,
    val distanceFromStartMeters: Double,
) {
    enum class Direction { LEFT, RIGHT, SLIGHT_LEFT, SLIGHT_RIGHT, FLOOR_CHANGE }
}

/** Where the user is and where the user walks to, for navigation. */
data class NavigationPosition(
    val buildingId: String,
    val floorOrder: Int,
    val coordinate: me.lanleza.internal.services.dataManager.common.IndoorCoordinate,
    val heading: me.lanleza.internal.services.dataManager.common.IndoorCoordinate,
    val timeMillis: Long,
)
