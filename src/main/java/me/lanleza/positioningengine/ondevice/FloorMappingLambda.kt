/*
 * Builds a floor-change map lazily, only when invoked, with the floor id and order tagged as
 * coming from the on-device engine.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.common.EngineSourceType
import me.lanleza.positioningengine.ondevice.mappingData.MappingData

internal class FloorMappingLambda(
    private val metadata: MappingData.Building.BuildingInfo.FloorMetadata
): () -> Map<String, Any?> {

    override fun invoke(): Map<String, Any?> {
        return mapOf(
            "newFloorId" to metadata.floorId,
            "newFloorOrder" to metadata.floorIndex.toDouble(),
            "engineType" to EngineSourceType.ON_DEVICE.value
        )
    }
}
