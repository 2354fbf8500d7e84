package me.lanleza.internal.services.dataManager.obstaclesPolygonsFinder

import kotlinx.serialization.Serializable

/**
 * The snapping section of the remote config; the remote config applies the defaults.
 */
@Serializable
internal data class SnappingConfigResponse(
    val enableSnappingWhenConvertingCoordinates: Boolean? = null,
    val snappingWhenConvertingMaxDistanceMeters: Double? = null,
    val tooFarToSnapWarningDistanceMeters: Double? = null,
)
