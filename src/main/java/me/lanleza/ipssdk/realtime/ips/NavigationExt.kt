/*
 * Routes are copied into a concrete SdkRoute, while turns and instructions are wrapped in
 * anonymous objects that read the navigation object on each call, apart from a coordinate or
 * nested turn converted once when the wrapper is made. Enums cross between the two sides by
 * constant name, and floor transition types cross as ordinals.
 */
@file:JvmName("NavigationExtKt")

package me.lanleza.ipssdk.realtime.ips

import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.ipssdk.api.models.IPSCoordinateInBuilding
import me.lanleza.ipssdk.api.models.IPSNavigationInstruction
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSTurn
import me.lanleza.ipssdk.api.models.IPSWaypoint
import me.lanleza.ipssdk.realtime.utils.models.Coordinate
import me.lanleza.navigation.common.models.CoordinateInFloorCore
import me.lanleza.navigation.common.models.FloorTransition
import me.lanleza.navigation.common.models.NavigationPosition
import me.lanleza.navigation.common.models.NavigationWaypoint
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.models.Turn
import me.lanleza.navigation.turnByTurn.models.NavigationInstruction

// Navigation's models in the form the app gets them, and the app's waypoints and positions in navigation's.

fun Route.toSdkRoute() = SdkRoute(
    buildingId,
    waypoints.map { Waypoint(it.id, it.coordinate.x, it.coordinate.y, it.coordinate.z, it.buildingId, it.floorOrder) },
    coordinatesToFirstWaypoint.map { it.inBuilding(buildingId) },
    coordinatesFromFirstWaypoint.map { it.inBuilding(buildingId) },
    floorTransitionsToFirstWaypoint.map { it.toSdkFloorTransition() },
    floorTransitionsFromFirstWaypoint.map { it.toSdkFloorTransition() },
    lengthMeters,
)

fun Turn.toSdkTurn(): IPSTurn {
    // Inside the anonymous object `this` would mean the object itself, so the receiver is captured
    // under a name first.
    val turn = this
    // The coordinate is converted here, once, instead of on every getCoordinate call.
    val coordinate = turn.coordinate.inBuilding("")
    return object : IPSTurn {
        // Maps by constant name; valueOf throws IllegalArgumentException if IPSTurn.Direction has
        // no constant with this name.
        override fun getDirection() = IPSTurn.Direction.valueOf(turn.direction.name)

        override fun getCoordinate(): IPSCoordinateInBuilding = coordinate

        override fun getAngleDegrees() = turn.angleDegrees

        override fun getDistanceFromStartMeters() = turn.distanceFromStartMeters

        // Logs show navigation's own representation of the turn.
        override fun toString() = turn.toString()
    }
}

fun NavigationInstruction.toSdkInstruction(): IPSNavigationInstruction {
    // Captured for the same reason as in toSdkTurn: `this` inside the object is the object.
    val instruction = this
    // Null when the instruction has no turn, and getTurn then returns null.
    val turn = instruction.turn?.toSdkTurn()
    return object : IPSNavigationInstruction {
        // Same name-based mapping as the turn's direction, with the same exception on a missing
        // constant.
        override fun getType() = IPSNavigationInstruction.Type.valueOf(instruction.type.name)

        override fun getDistanceMeters() = instruction.distanceMeters

        override fun getTurn() = turn

        override fun toString() = instruction.toString()
    }
}

/**
 * The waypoint's x, y and z become one IndoorCoordinate.
 */
fun IPSWaypoint.toNavigationWaypoint() = NavigationWaypoint(id, buildingId, floorOrder, IndoorCoordinate(x, y, z))

/** The heading is the direction the user faces, as a vector in the floor's plane. */
fun IPSPosition.toNavigationPosition(timeMillis: Long) =
    NavigationPosition(buildingId, floorOrder, IndoorCoordinate(x, y, z), IndoorCoordinate(heading.x, heading.y), timeMillis)

/**
 * Each point gets the route's building id and keeps its own floor order.
 */
private fun CoordinateInFloorCore.inBuilding(buildingId: String) = CoordinateInBuilding(x, y, z, buildingId, floorOrder)

/**
 * The type crosses as its ordinal, so the numbers SdkRoute.FloorTransition documents hold only
 * while navigation's enum keeps its declaration order.
 */
private fun FloorTransition.toSdkFloorTransition() = SdkRoute.FloorTransition(
    id, type.ordinal, floorOrder, destinationFloorOrder, indexOnRoute, Coordinate(coordinate.x, coordinate.y, coordinate.z),
)
