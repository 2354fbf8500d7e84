package me.lanleza.ipssdk.realtime.ips

import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.api.models.IPSCoordinateInBuilding
import me.lanleza.ipssdk.api.models.IPSWaypoint
import me.lanleza.ipssdk.realtime.utils.models.Coordinate

/**
 * A route as live navigation's listeners get it: the points from the user to the first waypoint and
 * from it through the others (floor changes included), and the floor transitions on each part.
 */
class SdkRoute(
    val buildingId: String,
    val waypoints: List<IPSWaypoint>,
    val coordinatesToFirstWaypoint: List<IPSCoordinateInBuilding>,
    val coordinatesFromFirstWaypoint: List<IPSCoordinateInBuilding>,
    val floorTransitionsToFirstWaypoint: List<FloorTransition>,
    val floorTransitionsFromFirstWaypoint: List<FloorTransition>,
    val lengthMeters: Double,
) {
    /** A change of floors on the route; type 0 stairs, 1 elevator, 2 escalator, 3 ramp. */
    class FloorTransition(
        val id: String,
        val type: Int,
        val floorOrder: Int,
        val destinationFloorOrder: Int,
        val indexOnRoute: Int,
        val coordinate: IPSCoordinate,
    )
}

/** A point on a floor of a building. */
open class CoordinateInBuilding(x: Double, y: Double, z: Double, private val buildingId: String, private val floorOrder: Int) :
    Coordinate(x, y, z), IPSCoordinateInBuilding {
    override fun getBuildingId() = buildingId

    override fun getFloorOrder() = floorOrder
}

class Waypoint(private val id: String, x: Double, y: Double, z: Double, buildingId: String, floorOrder: Int) :
    CoordinateInBuilding(x, y, z, buildingId, floorOrder), IPSWaypoint {
    override fun getId() = id
}
