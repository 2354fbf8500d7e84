/*
 * Holds a serializable pair of x and y doubles.
 */
package me.lanleza.positioningengine.ondevice.util.locationReporter.models

import kotlinx.serialization.Serializable

@Serializable
data class LocationReportCoordinate(
    val x: Double,
    val y: Double
)
