/*
 * Holds a computed route as coordinate lists and floor transitions, both from and to the first
 * waypoint, plus the ordered waypoints used for index lookups.
 */
package com.selravik.kompis.lanleza.model

data class Route(
    val coordinatesFromFirstWaypoint: List<IkeaCoordinateInBuilding>,
    val coordinatesToFirstWaypoint: List<IkeaCoordinateInBuilding>,
    val floorTransitionsFromFirstWaypoint: List<FloorTransition>,
    val floorTransitionsToFirstWaypoint: List<FloorTransition>,
    private val waypoints: List<WayPoint>
) {
    fun getIndexOnRoute(waypointId: String): Int? {
        val index = waypoints.indexOfFirst { it.getId() == waypointId }
        // indexOfFirst gives -1 when no waypoint has this id, which becomes null; with duplicate
        // ids the first match wins.
        return index.takeIf { it != -1 }
    }
}
