/*
 * Builds a log map saying the building lacks the positioning context's initial floor ids. The ids
 * are joined with commas, so ids 3 and 4 appear as "3,4".
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building

class MissingFloorIdsMessage(private val building: Building, private val positioning: PositioningEngineState.Positioning) : Function0<Map<String, Any?>> {
    override operator fun invoke(): Map<String, Any?> {
        return mapOf(
            "buildingId" to building.buildingInfo.buildingId,
            "floorIds" to positioning.context.initialFloorIds.joinToString(separator = ","),
            "errorMessage" to "Building doesn't contain floorIds"
        )
    }
}
