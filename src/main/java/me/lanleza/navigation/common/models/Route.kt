package me.lanleza.navigation.common.models

import kotlin.math.hypot

/**
 * A route through a building from the user through the waypoints, visited in their order: the
 * points to walk to the first waypoint and from it on (floor changes included), and the floor
 * transitions on each part (indexOnRoute is the index of the part's point where the floor changes).
 */
data class Route(
    val buildingId: String,
    val waypoints: List<NavigationWaypoint>,
    val coordinatesToFirstWaypoint: List<CoordinateInFloorCore>,
    val coordinatesFromFirstWaypoint: List<CoordinateInFloorCore>,
    val floorTransitionsToFirstWaypoint: List<FloorTransition>,
    val floorTransitionsFromFirstWaypoint: List<FloorTransition>,
) {
    /** The whole route's points; the first waypoint once. */
    val points: List<CoordinateInFloorCore> get() = coordinatesToFirstWaypoint + coordinatesFromFirstWaypoint.drop(1)

    val lengthMeters: Double get() = points.lengthMeters()
}

/** The walked length of the points in meters; floor changes add none. */
fun List<CoordinateInFloorCore>.lengthMeters(): Double =
    zipWithNext().filter { (a, b) -> a.floorOrder == b.floorOrder }.sumOf { (a, b) -> hypot(b.x - a.x, b.y - a.y) }

/** A change of direction on a route (the angle counterclockwise positive), and how far along the route it is. */
data class Turn(
    val direction: Direction,
    val coordinate: CoordinateInFloorCore,
    val angleDegrees: Double,
    val distanceFromStartMeters: Double,
) {
    enum class Direction { LEFT, RIGHT, SLIGHT_LEFT, SLIGHT_RIGHT, FLOOR_CHANGE }
}

/** Where the user is and the direction the user faces (a vector in the floor's plane), for navigation. */
data class NavigationPosition(
    val buildingId: String,
    val floorOrder: Int,
    val coordinate: me.lanleza.internal.services.dataManager.common.IndoorCoordinate,
    val heading: me.lanleza.internal.services.dataManager.common.IndoorCoordinate,
    val timeMillis: Long,
)
