/*
 * Builds a MapGridRecord from raw grid bytes, taking every other field from one stored DbMapGrid
 * row except the map id, which the caller supplies separately.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import me.lanleza.internal.services.dataManager.database.DbMapGrid

internal class MapGridRecordMapper(
    private val grid: DbMapGrid,
    private val mapId: String,
) : (ByteArray) -> MapGridRecord {
    /**
     * The given bytes become data as passed, and the row's gridType fills the record's type.
     */
    override fun invoke(value: ByteArray): MapGridRecord {
        return MapGridRecord(
            buildingId = grid.buildingId,
            floorId = grid.floorId,
            mapId = mapId,
            data = value,
            vector = grid.vector,
            tag = grid.tag,
            engineVersion = grid.engineVersion,
            mapVersion = grid.mapVersion,
            type = grid.gridType,
            majorVersion = grid.majorVersion,
            createdBy = grid.createdBy,
        )
    }
}
