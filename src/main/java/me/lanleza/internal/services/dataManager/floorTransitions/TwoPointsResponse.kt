/*
 * Carries a serializable record of a transition between two points, each with a floor id and
 * coordinates, and converts it into FloorTransitions.TwoPoints.
 */
package me.lanleza.internal.services.dataManager.floorTransitions

import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer uses these property names as the wire field names.
 */
@Serializable
data class TwoPointsResponse(
    val transitionId: String,
    val transitionName: String,
    val firstPointFloorId: String,
    val firstPointCoordinates: IndoorCoordinateResponse,
    val secondPointFloorId: String,
    val secondPointCoordinates: IndoorCoordinateResponse,
    val directed: Boolean,
    val accessible: Boolean,
    val type: String
) {
    /**
     * Arguments are passed by position, so a reordered parameter list would silently swap
     * same-typed values such as the two floor ids.
     */
    fun toTwoPoints(): FloorTransitions.TwoPoints = FloorTransitions.TwoPoints(
        transitionId,
        transitionName,
        firstPointFloorId,
        firstPointCoordinates.toIndoorCoordinate(),
        secondPointFloorId,
        secondPointCoordinates.toIndoorCoordinate(),
        directed,
        accessible,
        type
    )
}
