/*
 * Implements the data manager's database on a SqlDriver. The schema creates two tables: DbMapGrid,
 * keyed by building, floor, map and grid type, and DbObstacles, keyed by building and floor. Two
 * query objects run fixed SQL against those tables. Each SELECT is a SelectQuery registered in its
 * query object's own queries list. Each write goes through a private write helper that runs the
 * statement and then notifies that same list, so live queries on a table re-run after any write to
 * it. The driver and map grid adapter given to newInstance are shared by the database and its
 * query objects.
 */
package me.lanleza.internal.services.dataManager.database.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass
import me.lanleza.internal.services.dataManager.database.DataManagerSqlDatabase
import me.lanleza.internal.services.dataManager.database.DbMapGrid
import me.lanleza.internal.services.dataManager.database.DbObstacles
import me.lanleza.internal.services.dataManager.database.MapGridQueries
import me.lanleza.internal.services.dataManager.database.ObstaclesQueries

// The classes SQLDelight 1.5 would generate from the data manager's .sq files, written by hand.

internal val KClass<DataManagerSqlDatabase>.schema: SqlDriver.Schema
    get() = DataManagerSqlDatabaseImpl.Schema

/**
 * Builds the database on the given driver. The adapter's vectorAdapter turns the grid extent list
 * into the TEXT stored in the vector column, and back again when rows are read.
 */
internal fun KClass<DataManagerSqlDatabase>.newInstance(driver: SqlDriver, DbMapGridAdapter: DbMapGrid.Adapter): DataManagerSqlDatabase =
    DataManagerSqlDatabaseImpl(driver, DbMapGridAdapter)

private class DataManagerSqlDatabaseImpl(driver: SqlDriver, DbMapGridAdapter: DbMapGrid.Adapter) : TransacterImpl(driver), DataManagerSqlDatabase {
    override val mapGridQueries: MapGridQueries = MapGridQueriesImpl(driver, DbMapGridAdapter)
    override val obstaclesQueries: ObstaclesQueries = ObstaclesQueriesImpl(driver)

    // Version 1. Both tables are created with a null identifier, so the driver caches neither
    // statement. Migrate does nothing.
    object Schema : SqlDriver.Schema {
        override val version: Int = 1

        override fun create(driver: SqlDriver) {
            driver.execute(
                null,
                """
                |CREATE TABLE DbMapGrid (
                |  buildingId TEXT NOT NULL, floorId TEXT NOT NULL, mapId TEXT NOT NULL, gridType TEXT NOT NULL,
                |  engineVersion TEXT NOT NULL, mapVersion INTEGER NOT NULL, path TEXT NOT NULL, tag TEXT, vector TEXT NOT NULL,
                |  lastUpdatedTimestamp INTEGER NOT NULL, lastReadTimestamp INTEGER, majorVersion INTEGER NOT NULL,
                |  type TEXT NOT NULL, createdBy TEXT NOT NULL,
                |  PRIMARY KEY (buildingId, floorId, mapId, gridType)
                |)
                """.trimMargin(), 0
            )
            driver.execute(
                null,
                """
                |CREATE TABLE DbObstacles (
                |  buildingId TEXT NOT NULL, floorId TEXT NOT NULL, mapVersion INTEGER NOT NULL, path TEXT NOT NULL,
                |  lastUpdatedTimestamp INTEGER NOT NULL,
                |  PRIMARY KEY (buildingId, floorId)
                |)
                """.trimMargin(), 0
            )
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }
}

/**
 * Each SQL text has its own fixed identifier (1 to 7 here, 11 to 15 for obstacles), which
 * SqlDriver may use to cache prepared statements. A new statement therefore needs a number that is
 * not yet used.
 */
private class MapGridQueriesImpl(private val driver: SqlDriver, private val adapter: DbMapGrid.Adapter) : TransacterImpl(driver), MapGridQueries {
    val queries = mutableListOf<Query<*>>()

    /**
     * Maps a row by column position in table order, so it depends on SELECT * and on the column
     * order in create. The !! reads match the NOT NULL columns, while tag (7) and
     * lastReadTimestamp (10) stay nullable. INTEGER columns come back as Long and are narrowed to
     * Int where the model holds Int.
     */
    private fun row(cursor: SqlCursor) = DbMapGrid(
        cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getString(3)!!, cursor.getString(4)!!,
        cursor.getLong(5)!!.toInt(), cursor.getString(6)!!, cursor.getString(7), adapter.vectorAdapter.decode(cursor.getString(8)!!),
        cursor.getLong(9)!!, cursor.getLong(10), cursor.getLong(11)!!.toInt(), cursor.getString(12)!!, cursor.getString(13)!!,
    )

    /**
     * Matches engineVersion as well, although it is not part of the primary key, so a stored row
     * of another engine version is not returned.
     */
    override fun getMapGrid(buildingId: String, floorId: String, mapId: String, gridType: String, engineVersion: String): Query<DbMapGrid> =
        SelectQuery(
            1, queries, driver,
            "SELECT * FROM DbMapGrid WHERE buildingId = ? AND floorId = ? AND mapId = ? AND gridType = ? AND engineVersion = ?",
            listOf(buildingId, floorId, mapId, gridType, engineVersion), ::row,
        )

    override fun getMapGridsOlderThan(timestamp: Long): Query<DbMapGrid> =
        SelectQuery(2, queries, driver, "SELECT * FROM DbMapGrid WHERE lastUpdatedTimestamp < ?", listOf(timestamp), ::row)

    /**
     * A null lastReadTimestamp binds SQL NULL.
     */
    override fun updateMapGridReadTimestamp(lastReadTimestamp: Long?, buildingId: String, floorId: String, mapId: String, gridType: String) =
        write(3, "UPDATE DbMapGrid SET lastReadTimestamp = ? WHERE buildingId = ? AND floorId = ? AND mapId = ? AND gridType = ?",
            listOf(lastReadTimestamp, buildingId, floorId, mapId, gridType))

    /**
     * INSERT OR REPLACE on the four-column key replaces any row for the same grid. The literal
     * NULL fills lastReadTimestamp, so every upsert resets it, and the 13 bound values fill the
     * other 13 columns in table order.
     */
    override fun upsertMapGrid(
        buildingId: String, floorId: String, mapId: String, gridType: String, engineVersion: String, mapVersion: Int, path: String,
        tag: String?, vector: List<Double>, lastUpdatedTimestamp: Long, majorVersion: Int, type: String, createdBy: String,
    ) = write(
        4, "INSERT OR REPLACE INTO DbMapGrid VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, ?)",
        listOf(buildingId, floorId, mapId, gridType, engineVersion, mapVersion, path, tag, adapter.vectorAdapter.encode(vector),
            lastUpdatedTimestamp, majorVersion, type, createdBy),
    )

    override fun deleteBuildingMapGrids(buildingId: String) = write(5, "DELETE FROM DbMapGrid WHERE buildingId = ?", listOf(buildingId))

    override fun deleteMapGridsOlderThan(timestamp: Long) = write(6, "DELETE FROM DbMapGrid WHERE lastUpdatedTimestamp < ?", listOf(timestamp))

    override fun deleteAllMapGrids() = write(7, "DELETE FROM DbMapGrid", emptyList())

    /**
     * Notification follows the statement and covers every query in this object's list, whatever
     * the identifier. Inside a transaction, TransacterImpl holds the notification until the
     * transaction ends.
     */
    private fun write(identifier: Int, sql: String, values: List<Any?>) {
        driver.execute(identifier, sql, values.size) { bindAll(values) }
        notifyQueries(identifier) { queries }
    }
}

private class ObstaclesQueriesImpl(private val driver: SqlDriver) : TransacterImpl(driver), ObstaclesQueries {
    val queries = mutableListOf<Query<*>>()

    /**
     * Columns in table order: building, floor, map version (INTEGER narrowed to Int), path, last
     * update time.
     */
    override fun getObstacles(buildingId: String, floorId: String): Query<DbObstacles> =
        SelectQuery(11, queries, driver, "SELECT * FROM DbObstacles WHERE buildingId = ? AND floorId = ?", listOf(buildingId, floorId)) {
            DbObstacles(it.getString(0)!!, it.getString(1)!!, it.getLong(2)!!.toInt(), it.getString(3)!!, it.getLong(4)!!)
        }

    /**
     * Replaces the floor's existing row, if any, keyed by building and floor.
     */
    override fun upsertObstacles(buildingId: String, floorId: String, mapVersion: Int, path: String, lastUpdatedTimestamp: Long) =
        write(12, "INSERT OR REPLACE INTO DbObstacles VALUES (?, ?, ?, ?, ?)", listOf(buildingId, floorId, mapVersion, path, lastUpdatedTimestamp))

    override fun deleteBuildingObstacles(buildingId: String) = write(13, "DELETE FROM DbObstacles WHERE buildingId = ?", listOf(buildingId))

    override fun deleteObstaclesOlderThan(timestamp: Long) = write(14, "DELETE FROM DbObstacles WHERE lastUpdatedTimestamp < ?", listOf(timestamp))

    override fun deleteAllObstacles() = write(15, "DELETE FROM DbObstacles", emptyList())

    private fun write(identifier: Int, sql: String, values: List<Any?>) {
        driver.execute(identifier, sql, values.size) { bindAll(values) }
        notifyQueries(identifier) { queries }
    }
}
