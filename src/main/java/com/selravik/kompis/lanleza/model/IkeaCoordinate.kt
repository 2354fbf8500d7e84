package com.selravik.kompis.lanleza.model

import com.selravik.kompis.lanleza.utils.Meters
import com.selravik.kompis.lanleza.utils.PixelToMeter
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.utils.px

/** A point on a floor, in meters. */
data class IkeaCoordinate(val x: Meters, val y: Meters) {
    /**
     * Floor meters (y up from the floor's origin, shifted by the map offset) to pixels of the
     * floor image (y down from its top edge).
     */
    fun toPixelsOnMap(pixelToMeter: PixelToMeter, floorHeightInMeters: Meters, offset: IkeaCoordinate): PixelCoordinate =
        PixelCoordinate(
            ((x.value - offset.x.value) * pixelToMeter).px,
            ((floorHeightInMeters.value - (y.value - offset.y.value)) * pixelToMeter).px
        )
}

data class IkeaCoordinateInBuilding(val coordinate: IkeaCoordinate, val floorOrder: Int)

/** A direction as a vector; degrees are counted as on the map, 0 along x. */
data class IkeaHeading(val x: Double, val y: Double) {
    val degrees: Float
        get() = Math.toDegrees(Math.atan2(y, x)).toFloat()
}

data class IkeaOffset(val x: Double, val y: Double)
