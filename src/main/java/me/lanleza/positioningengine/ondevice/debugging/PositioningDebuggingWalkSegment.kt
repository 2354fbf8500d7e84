/*
 * Closed set of seven walk steps, so a `when` over them can be exhaustive; most carry x/y
 * coordinates with an accuracy, and several carry a duration in milliseconds.
 */
package me.lanleza.positioningengine.ondevice.debugging

sealed class PositioningDebuggingWalkSegment {
    /**
     * The only step with a speed and no duration.
     */
    data class MoveTo(
        val x: Double,
        val y: Double,
        val accuracy: Double,
        val speed: Double
    ): PositioningDebuggingWalkSegment()

    /**
     * Like StandStill, but adds a deviation around the point.
     */
    data class DwellAround(
        val x: Double,
        val y: Double,
        val deviation: Double,
        val accuracy: Double,
        val durationMillis: Long
    ): PositioningDebuggingWalkSegment()

    data class StandStill(
        val x: Double,
        val y: Double,
        val accuracy: Double,
        val durationMillis: Long
    ): PositioningDebuggingWalkSegment()

    data class CompleteCalibration(
        val durationMillis: Long
    ): PositioningDebuggingWalkSegment()

    /**
     * Carries just an integer reason code.
     */
    data class LoseCalibration(
        val reason: Int
    ): PositioningDebuggingWalkSegment()

    data class ChangeFloor(
        val floorOrder: Int,
    ): PositioningDebuggingWalkSegment()

    data class AcquireLockAt(
        val x: Double,
        val y: Double,
        val accuracy: Double,
        val durationMillis: Long
    ): PositioningDebuggingWalkSegment()
}
