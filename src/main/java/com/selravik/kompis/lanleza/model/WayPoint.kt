/*
 * Adapts the app's waypoint to the SDK waypoint interface by exposing its coordinate's x and y
 * values, building id, floor order and id.
 */
package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.models.IPSWaypoint

data class WayPoint(
    private val id: String,
    val coordinate: IkeaCoordinate,
    private val buildingId: String,
    private val floorOrder: Int
) : IPSWaypoint {
    override fun getX(): Double = coordinate.x.value

    override fun getY(): Double = coordinate.y.value

    override fun getBuildingId(): String = buildingId

    override fun getFloorOrder(): Int = floorOrder

    override fun getId(): String = id

    /**
     * Height is always reported as zero, whatever the waypoint.
     */
    override fun getZ(): Double = 0.0
}
