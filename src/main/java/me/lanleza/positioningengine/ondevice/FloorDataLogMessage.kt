/*
 * Builds, when invoked, a two-entry log map with a building id and a floor id. Both are read from
 * the building info and floor metadata given at construction.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building.BuildingInfo.FloorMetadata

class FloorDataLogMessage(private val building: Building, private val floorMetadata: FloorMetadata) : Function0<Map<String, Any?>> {
    override operator fun invoke(): Map<String, Any?> {
        return mapOf(
            "buildingId" to building.buildingInfo.buildingId,
            "floorId" to floorMetadata.floorId
        )
    }
}
