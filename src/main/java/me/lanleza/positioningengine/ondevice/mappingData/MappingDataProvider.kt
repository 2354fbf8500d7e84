package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.positioningengine.common.util.PositioningEngineError

/**
 * Mapping Data Providers is used to fetch and process the data required from mapping data module
 * */
interface MappingDataProvider : DiProvidable {
    /**
     * Every lookup reports failure through Outcome with a PositioningEngineError, so callers must
     * handle both the success and failure branches.
     */
    suspend fun getBuildingData(
        buildingId: String
    ): Outcome<MappingData.Building, PositioningEngineError>

    suspend fun getFloorData(
        buildingId: String,
        floorId: String,
        priority: Double
    ): Outcome<MappingData.FloorFullData, PositioningEngineError>

    suspend fun getMapData(
        buildingId: String,
        floorId: String,
        mapId: String,
        priority: Double
    ): Outcome<MappingData.Map, PositioningEngineError>
}
