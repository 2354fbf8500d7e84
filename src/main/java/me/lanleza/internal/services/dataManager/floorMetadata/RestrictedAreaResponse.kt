/*
 * Converts a serialized restricted-area payload, whose fields all default to null, into a
 * RestrictedArea. toRestrictedArea requires an id and a name, then hands off to parseShape.
 * parseShape picks a circle, polygon or rectangle by matching shapeType against
 * PlacementResponse.ShapeType values, then checks that shape's own fields. Any missing or
 * malformed piece yields null rather than an exception.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.internal.services.dataManager.floorTransitions.IndoorCoordinateResponse
import me.lanleza.internal.services.dataManager.region.PlacementResponse
import me.lanleza.internal.services.dataManager.region.RegionShape

@Suppress("unused")
@Serializable
data class RestrictedAreaResponse(
    val restrictedAreaId: String? = null,
    val mapId: String? = null,
    val name: String? = null,
    val shapeType: String? = null,
    val topRight: List<Double>? = null,
    val bottomLeft: List<Double>? = null,
    val center: List<Double>? = null,
    val radius: Double? = null,
    val points: List<IndoorCoordinateResponse>? = null
) {
    private fun parseShape(): RegionShape? {
        return when (shapeType) {
            PlacementResponse.ShapeType.CIRCULAR.value -> {
                // Exactly two entries are required, read in order as the coordinate's two
                // components; any other size or a null radius gives null.
                if (center?.size == 2 && radius != null) {
                    RegionShape.Circle(
                        center = IndoorCoordinate(center[0], center[1]),
                        radiusMeters = radius
                    )
                } else null
            }

            PlacementResponse.ShapeType.POLYGONAL.value -> {
                if (points.isNullOrEmpty().not()) {
                    val unClosedPolygon = points.orEmpty().map(IndoorCoordinateResponse::toIndoorCoordinate)
                        .run {
                            when {
                                // A closed ring repeats its first vertex at the end, so A,B,C,A
                                // becomes A,B,C; a one-point list is kept because size must exceed
                                // 1.
                                size > 1 && first() == last() -> dropLast(1)

                                else -> this
                            }
                        }
                    RegionShape.Polygon(
                        vertices = unClosedPolygon
                    )
                } else null
            }

            PlacementResponse.ShapeType.RECTANGULAR.value -> {
                // Both corners need exactly two entries, otherwise the rectangle is rejected.
                if (topRight?.size == 2 && bottomLeft?.size == 2) {
                    RegionShape.Rectangle(
                        topRight = IndoorCoordinate(topRight[0], topRight[1]),
                        bottomLeft = IndoorCoordinate(bottomLeft[0], bottomLeft[1])
                    )
                } else null
            }

            else -> null
        }
    }

    fun toRestrictedArea(): RestrictedArea? {
        return when {
            // A null id or name discards the area before any shape parsing happens.
            restrictedAreaId == null || name == null -> null
            else -> parseShape()?.let { shape ->
                RestrictedArea(
                    id = restrictedAreaId,
                    name = name,
                    shape = shape
                )
            }
        }
    }
}
