/*
 * Describes a floor map as an id, a name and a list of indoor coordinates, serializable through
 * kotlinx.serialization.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate

@Serializable
internal data class FloorMap(
    val id: String,
    val points: List<IndoorCoordinate>,
    val name: String,
) {
    /**
     * Points print through each coordinate's own toString.
     */
    override fun toString(): String {
        return "FloorMap(" +
            "id=$id, " +
            "points=$points, " +
            "name=$name)"
    }
}
