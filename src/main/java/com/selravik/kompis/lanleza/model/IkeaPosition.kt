/*
 * Holds one position fix with its headings, accuracy, lock state and floor, as filled in by
 * toIkeaPosition.
 */
package com.selravik.kompis.lanleza.model

data class IkeaPosition(
    val coordinate: IkeaCoordinate,
    val heading: IkeaHeading,
    val mainOrientation: IkeaHeading,
    val accuracy: Double,
    val isLocked: Boolean,
    val lockProgressPercent: Double,
    val floorId: String,
    val floorOrder: Int
)
