/*
 * Derives turns from a route's points and picks one instruction for the user's current position.
 * turns walks pairs of consecutive points, adds up the planar distance within a floor, and
 * classifies each same-floor corner by its signed angle against the configured minimum.
 * instructions first asks the stateful TurnAroundDetector about the first segment toward the next
 * waypoint. Otherwise it falls back to the first turn that lies within the length to that
 * waypoint. The detector's previous and current states shift on every call with a usable segment,
 * so calls should follow the user's positions in order.
 */
package me.lanleza.navigation.turnByTurn

import kotlin.math.hypot
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.navigation.common.ConfigWrapper
import me.lanleza.navigation.common.ConfigWrapperImpl
import me.lanleza.navigation.common.di
import me.lanleza.navigation.common.models.CoordinateInFloorCore
import me.lanleza.navigation.common.models.NavigationPosition
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.models.Turn
import me.lanleza.navigation.common.models.lengthMeters
import me.lanleza.navigation.turnByTurn.models.NavigationInstruction
import me.lanleza.navigation.turnByTurn.models.TurnAroundState

/**
 * Turn-by-turn guidance along a route: its turns (a change of direction of at least half the
 * config's minimum turn-around angle; from that minimum on a full turn, below it a slight one;
 * each floor change), and the instruction at the user's position: turn around or to a side when
 * the user faces away from the route (the turn-around detector), else the next turn ahead and its
 * distance, else go on to the next waypoint.
 */
class TurnByTurnNavigationManagerImpl {
    private val configProvider by lazy { di().get(ConfigWrapper::class) as ConfigWrapperImpl }
    private val turnAroundDetector by lazy { TurnAroundDetector() }

    fun turns(route: Route): List<Turn> {
        val points = route.points
        val minDegrees = configProvider.turnByTurnConfig.value.minTurnAroundEdgeValueDegrees
        val turns = ArrayList<Turn>()
        var distance = 0.0
        // A floor change yields a FLOOR_CHANGE at the earlier point, carrying the distance so far,
        // and adds no distance of its own.
        for (i in 1 until points.size) {
            val (previous, point) = points[i - 1] to points[i]
            if (previous.floorOrder != point.floorOrder) {
                turns += Turn(Turn.Direction.FLOOR_CHANGE, previous, 0.0, distance)
                continue
            }
            distance += hypot(point.x - previous.x, point.y - previous.y)
            // A corner needs a following point on the same floor. The last point, and any point
            // just before a floor change, never yield a turn.
            val next = points.getOrNull(i + 1)?.takeIf { it.floorOrder == point.floorOrder } ?: continue
            val angle = IndoorCoordinate.angleBetweenVectorsFromPiToMinusPiDegrees(previous.plain(), point.plain(), point.plain(), next.plain())
            // Example with minDegrees 60: an angle of 75 gives LEFT, 40 gives SLIGHT_LEFT, -35
            // gives SLIGHT_RIGHT, and 20 gives no turn, since it is below 30 in size.
            val direction = when {
                angle >= minDegrees -> Turn.Direction.LEFT
                angle <= -minDegrees -> Turn.Direction.RIGHT
                angle >= minDegrees / 2 -> Turn.Direction.SLIGHT_LEFT
                angle <= -minDegrees / 2 -> Turn.Direction.SLIGHT_RIGHT
                else -> continue
            }
            // distance here is measured from the route's first point to this corner, summed over
            // same-floor segments only.
            turns += Turn(direction, point, angle, distance)
        }
        return turns
    }

    fun instructions(route: Route, position: NavigationPosition): List<NavigationInstruction> {
        val toWaypoint = route.coordinatesToFirstWaypoint
        // With no waypoint left, the only instruction is ARRIVED.
        val waypoint = route.waypoints.firstOrNull() ?: return listOf(NavigationInstruction(NavigationInstruction.Type.ARRIVED, 0.0, null))
        // The detector runs only when the first two points toward the waypoint lie on the same
        // floor. The segment is passed to it end first, then start.
        if (toWaypoint.size >= 2 && toWaypoint[0].floorOrder == toWaypoint[1].floorOrder) {
            val state = turnAroundDetector.detectTurnAround(waypoint, position, toWaypoint[1].plain(), toWaypoint[0].plain())
            // The state is shifted before the early returns below, so even a TURN_AROUND result is
            // remembered as the current state.
            turnAroundDetector.previousState = turnAroundDetector.currentState
            turnAroundDetector.currentState = state
            when (state) {
                TurnAroundState.TURN_AROUND -> return listOf(NavigationInstruction(NavigationInstruction.Type.TURN_AROUND, 0.0, null))
                TurnAroundState.TURN_LEFT, TurnAroundState.TURN_RIGHT -> {
                    // The user's heading becomes a second point by adding the heading vector to
                    // the position. The angle is then measured from that heading to the route's
                    // first segment.
                    val heading = IndoorCoordinate(position.coordinate.x + position.heading.x, position.coordinate.y + position.heading.y)
                    val angle = IndoorCoordinate.angleBetweenVectorsFromPiToMinusPiDegrees(position.coordinate, heading, toWaypoint[0].plain(), toWaypoint[1].plain())
                    val direction = if (state == TurnAroundState.TURN_LEFT) Turn.Direction.LEFT else Turn.Direction.RIGHT
                    return listOf(NavigationInstruction(NavigationInstruction.Type.TURN, 0.0, Turn(direction, toWaypoint[0], angle, 0.0)))
                }
                TurnAroundState.NO_TURN_AROUND -> Unit
            }
        }
        val toWaypointLength = toWaypoint.lengthMeters()
        // Turns are recomputed over the whole route. The TURN instruction's distance is the turn's
        // distance from the route's first point, not from the user's position.
        val next = turns(route).firstOrNull { it.distanceFromStartMeters <= toWaypointLength }
        return listOf(
            if (next != null) NavigationInstruction(NavigationInstruction.Type.TURN, next.distanceFromStartMeters, next)
            else NavigationInstruction(NavigationInstruction.Type.CONTINUE, toWaypointLength, null)
        )
    }

    /**
     * Drops the floor order and keeps only x, y and z.
     */
    private fun CoordinateInFloorCore.plain() = IndoorCoordinate(x, y, z)

}
