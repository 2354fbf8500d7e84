/*
 * Wraps a realtime Shape behind three factories, so apps build event areas from public
 * IPSCoordinate values without seeing the Shape types; each factory converts its coordinates to
 * Coordinate.
 */
package me.lanleza.ipssdk.ips

import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.realtime.utils.models.CircularShape
import me.lanleza.ipssdk.realtime.utils.models.Coordinate
import me.lanleza.ipssdk.realtime.utils.models.PolygonalShape
import me.lanleza.ipssdk.realtime.utils.models.RectangularShape
import me.lanleza.ipssdk.realtime.utils.models.Shape

/** The area of a local proximity event on its floor, in meters. */
class IPSLocalProximityLocationDefinition internal constructor(internal val shape: Shape) {
    companion object {
        /**
         * Top-right comes first, as RectangularShape takes it, and the corners are passed as
         * given, not sorted.
         */
        @JvmStatic
        fun areaRectangle(topRight: IPSCoordinate, bottomLeft: IPSCoordinate) =
            IPSLocalProximityLocationDefinition(RectangularShape(Coordinate(topRight), Coordinate(bottomLeft)))

        @JvmStatic
        fun areaCircle(center: IPSCoordinate, radiusMeters: Double) =
            IPSLocalProximityLocationDefinition(CircularShape(Coordinate(center), radiusMeters))

        /**
         * Points keep the list's order and go to PolygonalShape without any check on their count.
         */
        @JvmStatic
        fun areaPolygon(points: List<IPSCoordinate>) = IPSLocalProximityLocationDefinition(PolygonalShape(points.map { Coordinate(it) }))
    }
}
