package me.lanleza.positioningengine.ondevice.util.locationReporter.models

import kotlinx.serialization.Serializable

/** Where a reported session started, when it was given a start position. */
@Serializable
data class LocationReportStartPosition(
    val coordinate: LocationReportCoordinate,
    val accuracy: Double
)
