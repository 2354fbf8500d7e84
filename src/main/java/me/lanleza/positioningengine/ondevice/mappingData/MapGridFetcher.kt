/*
 * Wraps a single map-grid repository lookup for a fixed building, floor, map and floor index, and
 * returns the repository's outcome unchanged.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.mapGrid.MapGrid

public class MapGridFetcher {
    private val services: MappingDataServices
    private val buildingId: String
    private val floorId: String
    private val mapId: String
    private val floorIndex: Double

    public constructor(
        services: MappingDataServices,
        buildingId: String,
        floorId: String,
        mapId: String,
        floorIndex: Double
    ) {
        this.services = services
        this.buildingId = buildingId
        this.floorId = floorId
        this.mapId = mapId
        this.floorIndex = floorIndex
    }

    /**
     * Asks services for the repository on every call and delegates to it directly. Errors stay as
     * LanlezaError, so conversion is left to callers such as MapDataLoader.
     */
    internal suspend fun fetch(): Outcome<MapGrid, LanlezaError> {
        return services.getMapGridRepository().getMapGrid(buildingId, floorId, mapId, floorIndex)
    }
}
