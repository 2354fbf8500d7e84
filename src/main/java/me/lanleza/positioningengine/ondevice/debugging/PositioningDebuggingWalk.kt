/*
 * A walk made of a calibration-at-start flag and a list of segments.
 */
package me.lanleza.positioningengine.ondevice.debugging

data class PositioningDebuggingWalk(
    val startCalibrated: Boolean,
    val segments: List<PositioningDebuggingWalkSegment>
)
