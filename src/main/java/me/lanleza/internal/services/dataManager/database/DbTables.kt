package me.lanleza.internal.services.dataManager.database

import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/** A map grid stored on the device: its row; the grid itself is in the file at path. */
data class DbMapGrid(
    val buildingId: String,
    val floorId: String,
    val mapId: String,
    val gridType: String,
    val engineVersion: String,
    val mapVersion: Int,
    val path: String,
    val tag: String?,
    val vector: List<Double>,
    val lastUpdatedTimestamp: Long,
    val lastReadTimestamp: Long?,
    val majorVersion: Int,
    val type: String,
    val createdBy: String,
) {
    /** vector is kept as TEXT. */
    class Adapter(val vectorAdapter: ColumnAdapter<List<Double>, String>)
}

/** Obstacles of a floor stored on the device; the obstacles themselves are in the file at path. */
data class DbObstacles(
    val buildingId: String,
    val floorId: String,
    val mapVersion: Int,
    val path: String,
    val lastUpdatedTimestamp: Long,
)

interface MapGridQueries : Transacter {
    fun getMapGrid(buildingId: String, floorId: String, mapId: String, gridType: String, engineVersion: String): Query<DbMapGrid>
    fun getMapGridsOlderThan(timestamp: Long): Query<DbMapGrid>
    fun updateMapGridReadTimestamp(lastReadTimestamp: Long?, buildingId: String, floorId: String, mapId: String, gridType: String)
    fun upsertMapGrid(
        buildingId: String, floorId: String, mapId: String, gridType: String, engineVersion: String, mapVersion: Int, path: String,
        tag: String?, vector: List<Double>, lastUpdatedTimestamp: Long, majorVersion: Int, type: String, createdBy: String,
    )
    fun deleteBuildingMapGrids(buildingId: String)
    fun deleteMapGridsOlderThan(timestamp: Long)
    fun deleteAllMapGrids()
}

interface ObstaclesQueries : Transacter {
    fun getObstacles(buildingId: String, floorId: String): Query<DbObstacles>
    fun upsertObstacles(buildingId: String, floorId: String, mapVersion: Int, path: String, lastUpdatedTimestamp: Long)
    fun deleteBuildingObstacles(buildingId: String)
    fun deleteObstaclesOlderThan(timestamp: Long)
    fun deleteAllObstacles()
}
