/*
 * Converts the positioning library's position, heading and coordinate types into the app's Ikea
 * model classes. toIkeaPosition combines the heading converter with toIkeaCoordinate on the
 * receiver. toIkeaCoordinateInBuilding also calls toIkeaCoordinate, so both run the same per-axis
 * getM step.
 */
@file:JvmName("IkeaPositionKt")

package com.selravik.kompis.lanleza.model

import com.selravik.kompis.lanleza.utils.getM
import kotlin.ranges.coerceIn
import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.api.models.IPSCoordinateInBuilding
import me.lanleza.ipssdk.api.models.IPSHeading
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.ips.IPSPositioning

/**
 * isLocked compares the raw lockProgress with the library threshold, while lockProgressPercent
 * scales it by 100 and clamps the result: 0.85 gives 85.0, and 1.2 gives 100.0.
 */
fun IPSPosition.toIkeaPosition(): IkeaPosition {
    return IkeaPosition(
        coordinate = this.toIkeaCoordinate(),
        heading = this.heading.toIkeaHeading(),
        mainOrientation = this.mainOrientation.toIkeaHeading(),
        accuracy = this.accuracy,
        isLocked = this.lockProgress >= IPSPositioning.getTestLockThreshold(),
        lockProgressPercent = (this.lockProgress * 100).coerceIn(0.0, 100.0),
        floorId = this.floorId,
        floorOrder = this.floorOrder
    )
}

fun IPSHeading.toIkeaHeading(): IkeaHeading {
    return IkeaHeading(x = this.x, y = this.y)
}

fun IPSCoordinate.toIkeaCoordinate(): IkeaCoordinate {
    return IkeaCoordinate(x = this.x.getM(), y = this.y.getM())
}

fun IPSCoordinateInBuilding.toIkeaCoordinateInBuilding(): IkeaCoordinateInBuilding {
    return IkeaCoordinateInBuilding(
        coordinate = this.toIkeaCoordinate(),
        floorOrder = this.floorOrder
    )
}
