/*
 * Contract, obtainable through dependency injection, for starting positioning on a building floor,
 * stopping it, and exposing a mutable active flag and walk.
 */
package me.lanleza.positioningengine.ondevice.debugging

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.positioningengine.ondevice.mappingData.MappingData

interface PositioningDebuggingManager: DiProvidable {
    fun startPositioning(building: MappingData.Building, floor: MappingData.Building.BuildingInfo.FloorMetadata)
    fun stop()
    var active: Boolean
    var walk: PositioningDebuggingWalk
}
