/*
 * Identifies one map grid by building, floor and map ids plus grid type. Two ids are equal only
 * when all four fields match, and their hash is built from the same four fields. It can also be
 * turned into a string-keyed map.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import me.lanleza.internal.infra.utils.core.Mapable
import me.lanleza.internal.services.dataModel.engine.MapGridType

internal class MapGridId(
    val buildingId: String,
    val floorId: String,
    val mapId: String,
    val mapGridType: MapGridType,
) : Mapable {
    /**
     * Folds the fields in the same order equals compares them, each step multiplying by 31, so
     * equal ids always hash alike.
     */
    override fun hashCode(): Int {
        var result = buildingId.hashCode()
        result = 31 * result + floorId.hashCode()
        result = 31 * result + mapId.hashCode()
        result = 31 * result + mapGridType.hashCode()
        return result
    }

    /**
     * The type is given as its rawValue, not the object itself.
     */
    override fun toMap(): Map<String, Any> = mapOf(
        "buildingId" to buildingId,
        "floorId" to floorId,
        "mapId" to mapId,
        "mapGridType" to mapGridType.rawValue,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapGridId) return false

        if (buildingId != other.buildingId) return false
        if (floorId != other.floorId) return false
        if (mapId != other.mapId) return false
        if (mapGridType != other.mapGridType) return false

        return true
    }

    override fun toString(): String {
        return "MapGridId(buildingId=$buildingId, floorId=$floorId, mapId=$mapId, mapGridType=$mapGridType)"
    }
}
