/*
 * Region shapes on a floor: the abstract Shape adds a point containment test to IPSShape. Each
 * subclass reports a type code (0 rectangle, 1 circle) and tests points against its own bounds,
 * with boundary points counted as inside.
 */
package me.lanleza.ipssdk.realtime.utils.models

import kotlin.math.hypot
import me.lanleza.ipssdk.api.models.IPSCircularShape
import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.api.models.IPSRectangularShape
import me.lanleza.ipssdk.api.models.IPSShape

/** A region's shape on a floor, which can tell whether a point lies inside. */
abstract class Shape : IPSShape {
    /**
     * Points are in the floor's coordinates, the same space as the shape's corners or center.
     */
    abstract fun isInside(x: Double, y: Double): Boolean
}

class RectangularShape(private val topRight: Coordinate, private val bottomLeft: Coordinate) : Shape(), IPSRectangularShape {
    override fun getType() = 0

    override fun getTopRight(): IPSCoordinate = topRight

    override fun getBottomLeft(): IPSCoordinate = bottomLeft

    /**
     * Computed on each call as the midpoint of the two corners, for example (0,1) and (2,5) give
     * (1,3).
     */
    override fun getCenter(): IPSCoordinate = Coordinate((topRight.x + bottomLeft.x) / 2, (topRight.y + bottomLeft.y) / 2)

    /**
     * Each axis is bounded by the min and max of the two corners: for corners (2,5) and (0,1), x
     * must lie in 0..2 and y in 1..5, edges included.
     */
    override fun isInside(x: Double, y: Double) =
        x in minOf(bottomLeft.x, topRight.x)..maxOf(bottomLeft.x, topRight.x) && y in minOf(bottomLeft.y, topRight.y)..maxOf(bottomLeft.y, topRight.y)

    override fun toString() = "RectangularShape{topRight=$topRight, bottomLeft=$bottomLeft}"
}

class CircularShape(private val center: Coordinate, private val radiusMeters: Double) : Shape(), IPSCircularShape {
    override fun getType() = 1

    override fun getCenter(): IPSCoordinate = center

    override fun getRadiusMeters() = radiusMeters

    /**
     * Compares the Euclidean distance with the radius: for center (0,0) and radius 5, the point
     * (3,4) is exactly 5 away and counts as inside.
     */
    override fun isInside(x: Double, y: Double) = hypot(x - center.x, y - center.y) <= radiusMeters

    override fun toString() = "CircularShape{center=$center, radiusMeters=$radiusMeters}"
}
