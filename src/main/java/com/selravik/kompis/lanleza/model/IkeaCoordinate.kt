package com.selravik.kompis.lanleza.model

import com.selravik.kompis.lanleza.utils.Meters

/** A point on a floor, in meters. */
data class IkeaCoordinate(val x: Meters, val y: Meters)

data class IkeaCoordinateInBuilding(val coordinate: IkeaCoordinate, val floorOrder: Int)

/** A direction as a vector; degrees are counted as on the map, 0 along x. */
data class IkeaHeading(val x: Double, val y: Double) {
    val degrees: Float
        get() = Math.toDegrees(Math.atan2(y, x)).toFloat()
}

data class IkeaOffset(val x: Double, val y: Double)
