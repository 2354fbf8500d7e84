/*
 * Builds, when invoked, a log map that pairs a fetch error's message with the id of the building
 * whose data failed to load.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building

class FetchFailureLogMessage(private val error: PositioningEngineError, private val building: Building) : Function0<Map<String, Any?>> {
    override operator fun invoke(): Map<String, Any?> {
        return mapOf(
            "errorMessage" to error.message,
            "buildingId" to building.buildingInfo.buildingId
        )
    }
}
