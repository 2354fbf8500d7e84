/*
 * Serializable entrance data that converts into an Entrance, flattening its nested coordinates.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable

@Serializable
internal data class EntranceResponse(
    val entranceId: String,
    val description: String,
    val isMain: Boolean,
    val coordinates: CoordinateResponse
) {
    /**
     * Arguments are passed by position, so their order must match Entrance's constructor
     * parameters.
     */
    fun toEntrance(): Entrance = Entrance(
        entranceId,
        description,
        isMain,
        coordinates.x,
        coordinates.y
    )
}
