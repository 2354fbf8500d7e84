/*
 * Deserializes a point with required x and y fields from a REST response; toCoordinate copies both
 * values into a Coordinate in the same order.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.common.utils.models.PostProcessable
import me.lanleza.ipssdk.realtime.utils.models.Coordinate

@Serializable
internal data class PointResponse(
    @SerialName("x")
    val x: Double,
    @SerialName("y")
    val y: Double
) : PostProcessable {
    fun toCoordinate(): Coordinate = Coordinate(this.x, this.y)
}
