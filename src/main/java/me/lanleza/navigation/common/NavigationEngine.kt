package me.lanleza.navigation.common

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.navigation.common.models.NavigationWaypoint
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.util.NavigationError

/** The core that computes routes on a building's navigation graphs. */
internal interface NavigationEngine {
    /** A route from the start through the waypoints, visited in the order given. */
    suspend fun computeRoute(start: NavigationWaypoint, waypoints: List<NavigationWaypoint>): Outcome<Route, NavigationError>
}
