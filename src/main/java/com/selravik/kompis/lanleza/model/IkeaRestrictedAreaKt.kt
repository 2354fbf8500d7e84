@file:JvmName("IkeaRestrictedAreaKt")

package com.selravik.kompis.lanleza.model

import com.selravik.kompis.lanleza.di.Di
import me.lanleza.ipssdk.api.models.IPSCircularShape
import me.lanleza.ipssdk.api.models.IPSRestrictedArea
import me.lanleza.ipssdk.api.models.IPSPolygonalShape
import me.lanleza.ipssdk.api.models.IPSRectangularShape
import com.selravik.kompis.lanleza.utils.m
import kotlin.math.cos
import kotlin.math.sin

/**
 * The area of the building shown, on the floor with the given order. Its outline: a polygon's
 * points, a rectangle's four corners, or a circle as a 16-sided polygon.
 */
fun IPSRestrictedArea.toIkeaRestrictedArea(floorOrder: Int): IkeaRestrictedArea {
    val points = when (val shape = shape) {
        is IPSPolygonalShape -> shape.points.map { it.toIkeaCoordinate() }
        is IPSRectangularShape -> listOf(
            IkeaCoordinate(shape.bottomLeft.x.m, shape.topRight.y.m),
            IkeaCoordinate(shape.topRight.x.m, shape.topRight.y.m),
            IkeaCoordinate(shape.topRight.x.m, shape.bottomLeft.y.m),
            IkeaCoordinate(shape.bottomLeft.x.m, shape.bottomLeft.y.m),
        )
        is IPSCircularShape -> (0 until 16).map { i ->
            val angle = 2 * Math.PI * i / 16
            IkeaCoordinate((shape.center.x + shape.radiusMeters * cos(angle)).m, (shape.center.y + shape.radiusMeters * sin(angle)).m)
        }
        else -> emptyList()
    }
    return IkeaRestrictedArea(id, name, Di.buildingManager.currentBuilding.value?.buildingId.orEmpty(), floorOrder, floorId, points)
}
