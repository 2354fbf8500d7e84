/*
 * A hand-written SQLDelight-style database for the navigation graph table. NavigationDatabaseImpl
 * exposes one NavigationQueriesImpl and the schema, which creates DbNavGraph keyed by building,
 * floor and space. Selects are built as SelectQuery objects that register in a shared list of live
 * queries. Every write binds its values, executes, and then notifies those live queries so
 * listeners can re-run. row() reads columns by their position in the CREATE TABLE statement, so
 * the two must stay in step.
 */
package me.lanleza.navigation.ondevice.navigationgraph.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.internal.services.dataManager.database.internal.SelectQuery
import me.lanleza.internal.services.dataManager.database.internal.bindAll

// The classes SQLDelight 1.5 would generate from the navigation graph database's .sq file, written by hand.

internal class NavigationDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), NavigationDatabase {
    private val queries = NavigationQueriesImpl(driver)

    override fun getQueries(): NavigationDatabaseTransactions = queries

    object Schema : SqlDriver.Schema {
        /**
         * migrate does nothing for any pair of versions, so changing the table needs a version
         * bump and migration steps, or existing databases keep the old table.
         */
        override val version: Int = 1

        override fun create(driver: SqlDriver) {
            driver.execute(
                null,
                """
                |CREATE TABLE DbNavGraph (
                |  buildingId TEXT NOT NULL, floorId TEXT NOT NULL, spaceId TEXT NOT NULL, version INTEGER NOT NULL,
                |  filePath TEXT NOT NULL, lastAccess INTEGER NOT NULL,
                |  PRIMARY KEY (buildingId, floorId, spaceId)
                |)
                """.trimMargin(), 0
            )
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }
}

private class NavigationQueriesImpl(private val driver: SqlDriver) : TransacterImpl(driver), NavigationDatabaseTransactions {
    /**
     * The live queries that SelectQuery registers here; each write notifies every query in this
     * list.
     */
    val queries = mutableListOf<Query<*>>()

    /**
     * Columns are read by index in table order. The !! turns a NULL into an exception, which the
     * NOT NULL columns rule out. version is stored as INTEGER, read as a Long and narrowed to Int.
     */
    private fun row(cursor: SqlCursor) = DbNavGraph(
        cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getLong(3)!!.toInt(), cursor.getString(4)!!, cursor.getLong(5)!!,
    )

    /**
     * Each statement has its own identifier (21 to 28), which the driver can use to cache the
     * prepared statement. Two different SQL strings must never share one.
     */
    override fun selectNavGraph(buildingId: String, floorId: String, spaceId: String): Query<DbNavGraph> =
        SelectQuery(21, queries, driver, "SELECT * FROM DbNavGraph WHERE buildingId = ? AND floorId = ? AND spaceId = ?", listOf(buildingId, floorId, spaceId), ::row)

    override fun selectNavGraphsReadBefore(lastAccess: Long): Query<DbNavGraph> =
        SelectQuery(22, queries, driver, "SELECT * FROM DbNavGraph WHERE lastAccess < ?", listOf(lastAccess), ::row)

    /**
     * VALUES must follow column order. When the building, floor and space key already exists, the
     * whole row is replaced, including filePath and lastAccess.
     */
    override fun insertNavGraph(buildingId: String, floorId: String, spaceId: String, version: Int, filePath: String, lastAccess: Long) =
        write(23, "INSERT OR REPLACE INTO DbNavGraph VALUES (?, ?, ?, ?, ?, ?)", listOf(buildingId, floorId, spaceId, version, filePath, lastAccess))

    override fun updateLastAccess(lastAccess: Long, buildingId: String, floorId: String, spaceId: String) =
        write(24, "UPDATE DbNavGraph SET lastAccess = ? WHERE buildingId = ? AND floorId = ? AND spaceId = ?", listOf(lastAccess, buildingId, floorId, spaceId))

    override fun deleteFloorGraphs(buildingId: String, floorId: String, spaceId: String) =
        write(25, "DELETE FROM DbNavGraph WHERE buildingId = ? AND floorId = ? AND spaceId = ?", listOf(buildingId, floorId, spaceId))

    override fun deleteBuildingGraphs(buildingId: String) = write(26, "DELETE FROM DbNavGraph WHERE buildingId = ?", listOf(buildingId))

    override fun deleteNavGraphsReadBefore(lastAccess: Long) = write(27, "DELETE FROM DbNavGraph WHERE lastAccess < ?", listOf(lastAccess))

    override fun deleteAllGraphs() = write(28, "DELETE FROM DbNavGraph", emptyList())

    /**
     * Values are bound in list order, values.size parameters in all. Notification happens after
     * the statement has executed.
     */
    private fun write(identifier: Int, sql: String, values: List<Any?>) {
        driver.execute(identifier, sql, values.size) { bindAll(values) }
        notifyQueries(identifier) { queries }
    }
}
