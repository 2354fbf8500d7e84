/*
 * Reads one stored grid row inside a SQLDelight transaction and, when it exists, records when it
 * was read. The lookup keys on all five values including engine version, while the timestamp
 * update is passed only building, floor, map and grid type.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import com.squareup.sqldelight.TransactionWithReturn
import me.lanleza.internal.services.dataManager.database.DbMapGrid
import me.lanleza.internal.services.dataManager.database.MapGridQueries

internal class ReadMapGridTransaction(
    private val queries: MapGridQueries,
    private val buildingId: String,
    private val floorId: String,
    private val mapId: String,
    private val gridType: String,
    private val engineVersion: String,
    private val store: MapGridStore,
) : (TransactionWithReturn<*>) -> DbMapGrid? {

    override fun invoke(transaction: TransactionWithReturn<*>): DbMapGrid? {
        // executeAsOneOrNull gives null when no row matches, and the early return then skips the
        // timestamp write entirely.
        val grid =
            queries.getMapGrid(buildingId, floorId, mapId, gridType, engineVersion).executeAsOneOrNull()
                ?: return null
        // The read time comes from the store's time provider and is written before the row is
        // returned.
        queries.updateMapGridReadTimestamp(
            lastReadTimestamp = store.timeProvider.value.currentTimeMillis,
            buildingId = buildingId,
            floorId = floorId,
            mapId = mapId,
            gridType = gridType,
        )
        return grid
    }

}
