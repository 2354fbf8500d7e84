/*
 * Saves a map grid record by first writing its bytes to a file, then upserting the database row
 * that points at that file. The row carries the record's metadata and the current time as its
 * update timestamp.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import me.lanleza.internal.services.dataManager.database.MapGridQueries

internal class UpsertMapGridAction(
    private val record: MapGridRecord,
    private val store: MapGridStore,
    private val gridType: String,
) : (MapGridQueries) -> Unit {

    override fun invoke(queries: MapGridQueries) {
        // The path uses building, floor and map ids plus grid type, so grids differing in type
        // each get their own file.
        val path = "/maps/${record.buildingId}/${record.floorId}/${record.mapId}/${gridType}/mapGrid"

        // The file write runs before the upsert, so if writing throws, no row is inserted or
        // changed.
        val file = store.fileManager.getOrCreateFile(path)
        store.fileManager.writeFile(file, record.data)

        // The gridType argument, not record.type, keys both the path and the row, and record.type
        // is stored in its own column.
        queries.upsertMapGrid(
            buildingId = record.buildingId,
            floorId = record.floorId,
            mapId = record.mapId,
            gridType = gridType,
            engineVersion = record.engineVersion,
            mapVersion = record.mapVersion,
            path = path,
            tag = record.tag,
            vector = record.vector,
            lastUpdatedTimestamp = store.timeProvider.value.currentTimeMillis,
            majorVersion = record.majorVersion,
            type = record.type,
            createdBy = record.createdBy,
        )
    }
}
