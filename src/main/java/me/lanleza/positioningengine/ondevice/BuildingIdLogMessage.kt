/*
 * Supplies a one-entry log map holding the building's id, which is read from the building each
 * time it is invoked.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building

class BuildingIdLogMessage(private val building: Building) : Function0<Map<String, Any?>> {
    override operator fun invoke(): Map<String, Any?> {
        return mapOf("buildingId" to building.buildingInfo.buildingId)
    }
}
