/*
 * Polygon region defined by a list of coordinates, with an axis-aligned bounding box computed once
 * at construction. The box supplies the corners and the center. Containment delegates to
 * IndoorCoordinate's point-in-polygon check on converted points.
 */
package me.lanleza.ipssdk.realtime.utils.models

import kotlin.math.max
import kotlin.math.min

import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.api.models.IPSPolygonalShape
import me.lanleza.ipssdk.realtime.ips.toIndoorCoordinate

class PolygonalShape(points: List<Coordinate>) : Shape(), IPSPolygonalShape {
    private val points = points
    private val bottomLeft: Coordinate
    private val topRight: Coordinate

    override fun getType(): Int {
        return 2
    }

    override fun getPoints(): List<Coordinate> {
        // Returns a fresh copy on each call.
        return points.toList()
    }

    override fun getBottomLeft(): IPSCoordinate {
        return bottomLeft
    }

    override fun getTopRight(): IPSCoordinate {
        return topRight
    }

    override fun getCenter(): Coordinate {
        // Midpoint of the bounding box, not the polygon's centroid: corners (0, 0) and (4, 2) give
        // (2, 1).
        return Coordinate(topRight.getX() - (topRight.getX() - bottomLeft.getX()) / 2, topRight.getY() - (topRight.getY() - bottomLeft.getY()) / 2)
    }

    override fun isInside(x: Double, y: Double): Boolean {
        val point = IndoorCoordinate(x, y)
        // The points are converted again on every call.
        return point.isPointInsidePolygon(points.map { p -> p.toIndoorCoordinate() })
    }

    override fun toString(): String {
        return "PolygonalShape{points=$points}"
    }

    // bounding box of the points
    init {
        // Starts from opposite extremes so the first point replaces them. An empty list leaves an
        // inverted box, with bottomLeft at MAX_VALUE.
        var xMax = -Double.MAX_VALUE
        var xMin = Double.MAX_VALUE
        var yMin = Double.MAX_VALUE
        var yMax = -Double.MAX_VALUE
        for (p in points) {
            xMax = max(xMax, p.getX())
            xMin = min(xMin, p.getX())
            yMax = max(yMax, p.getY())
            yMin = min(yMin, p.getY())
        }
        bottomLeft = Coordinate(xMin, yMin)
        topRight = Coordinate(xMax, yMax)
    }

}
