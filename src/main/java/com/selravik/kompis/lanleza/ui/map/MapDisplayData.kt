/*
 * Builds the starting display state for an IkeaMap and works out how far to zoom so the whole map
 * fits the view. fromMap picks a starting rotation, computes the axis-aligned bounding box of the
 * map turned by that angle, and centres focus on the map. calcToFitScreenScale then compares that
 * box with the view's aspect ratio to choose a width in meters, which it converts through
 * pixelToMeter.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaMap
import com.selravik.kompis.lanleza.utils.Meters
import com.selravik.kompis.lanleza.utils.MetersInViewWidth
import com.selravik.kompis.lanleza.utils.PixelToMeter
import com.selravik.kompis.lanleza.utils.m
import me.lanleza.ui.contentview.models.Degrees
import me.lanleza.ui.contentview.utils.dg
import kotlin.math.cos
import kotlin.math.sin

data class MapDisplayData(
    val offset: IkeaCoordinate,
    val pixelToMeter: PixelToMeter,
    val widthInMeters: Meters,
    val heightInMeters: Meters,
    val mapMinMetersOnScreen: MetersInViewWidth,
    val mapMaxMetersOnScreen: MetersInViewWidth,
    val rotation: Degrees,
    val focus: IkeaCoordinate,
    val entireMapCandidateWidth: Float,
    val entireMapCandidateHeight: Float,
    var highlight: Boolean = false
) {
    /**
     * Returns the meters that must span the view width so the rotated bounding box fits in both
     * directions. For example, a 100 x 150 m box in a 1000 x 1000 px view gives a view height of
     * 100 m. Since 150 exceeds that, the width becomes 100 * 150 / 100 = 150 m.
     */
    fun calcToFitScreenScale(mapViewWidthInPX: Int, mapViewHeightInPX: Int) = run {
        val mapViewHeightInMeters = entireMapCandidateWidth *
                mapViewHeightInPX / mapViewWidthInPX

        val scaleByWidthInMeters = entireMapCandidateWidth
        val scaleByHeightInMeters = if (entireMapCandidateHeight > mapViewHeightInMeters)
            entireMapCandidateWidth * entireMapCandidateHeight / mapViewHeightInMeters
        else scaleByWidthInMeters
        MetersInViewWidth(scaleByHeightInMeters).toPixelsOnViewWidth(pixelToMeter)
    }

    companion object {
        fun fromMap(map: IkeaMap): MapDisplayData {
            val maxMetersOnScreen = MetersInViewWidth(200f)
            val minMetersOnScreen = MetersInViewWidth(10f)
            val defaultRotation = when (val rot = map.preferredInitialRotationDegrees) {
                // With no preferred rotation, a map wider than it is tall is turned 90 degrees. A
                // 40 x 20 m map then gives a bounding box 20 m wide and 40 m tall.
                null -> if (map.widthMeters > map.heightMeters) 90.0 else 0.0
                else -> rot
            }
            // Angle folded into 0..90 degrees, used to get the bounding box of the rotated map
            val rotationRadians = defaultRotation.let {
                var deg = it % 360
                if (deg < 0) deg += 360
                deg
            }.let {
                // Angles past 90 mirror to 180 minus the angle, so -30 becomes 330, then 150, then
                // 30. This keeps the sin and cos below non-negative.
                var deg = it % 180
                if (deg > 90) deg = 180 - deg
                Math.toRadians(deg)
            }
            val mapSpreadWidthMeters =
                (map.heightMeters * sin(rotationRadians) + map.widthMeters * cos(rotationRadians)).toFloat()
            val mapSpreadHeightMeters =
                (map.widthMeters * sin(rotationRadians) + map.heightMeters * cos(rotationRadians)).toFloat()
            return MapDisplayData(
                offset = IkeaCoordinate(map.offset.x.m, map.offset.y.m),
                pixelToMeter = PixelToMeter(map.pixelToMeter.toFloat()),
                widthInMeters = map.widthMeters.m,
                heightInMeters = map.heightMeters.m,
                mapMinMetersOnScreen = minMetersOnScreen,
                mapMaxMetersOnScreen = maxMetersOnScreen,
                rotation = defaultRotation.dg,
                focus = IkeaCoordinate(
                    (map.widthMeters / 2 + map.offset.x).m,
                    (map.heightMeters / 2 + map.offset.y).m
                ),
                entireMapCandidateWidth = mapSpreadWidthMeters,
                entireMapCandidateHeight = mapSpreadHeightMeters
            )
        }
    }
}
