/*
 * Converts an SDK waypoint back into the app's WayPoint and keeps its id, building and floor
 * order.
 */
@file:JvmName("WayPointKt")

package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.models.IPSWaypoint

fun IPSWaypoint.toWayPoint(): WayPoint {
    return WayPoint(id, toIkeaCoordinate(), buildingId, floorOrder)
}
