/*
 * PlaiSqlDatabase(driver) builds the implementation, which holds one query object per table over
 * the same driver. Each query object hands its own list of queries to the SelectQuery objects it
 * builds and passes that list to notifyQueries after each of its writes. Schema creates both
 * tables at version 1, and migrate does nothing. Statistics keep one row per building through a
 * primary key. Categories have no key, so each upsert adds a row.
 */
package me.lanleza.internal.services.plai.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.internal.services.dataManager.database.internal.SelectQuery
import me.lanleza.internal.services.dataManager.database.internal.bindAll

/**
 * The SQLite database of product-location categories: each building's category areas, and when
 * they were last downloaded. (SQLDelight 1.5 would generate these classes from .sq files; they
 * are written by hand.)
 */
interface PlaiSqlDatabase : Transacter {
    val plaiCategoriesQueries: PlaiCategoriesQueries
    val plaiCategoriesStatisticsQueries: PlaiCategoriesStatisticsQueries

    companion object {
        /**
         * The operator invoke lets callers write PlaiSqlDatabase(driver) as if constructing the
         * interface.
         */
        operator fun invoke(driver: SqlDriver): PlaiSqlDatabase = PlaiSqlDatabaseImpl(driver)

        /**
         * Forwards to the implementation's Schema object, which the driver uses to create the
         * tables.
         */
        val Schema: SqlDriver.Schema
            get() = PlaiSqlDatabaseImpl.Schema
    }
}

/**
 * One category area on one floor, stored as a rectangle given by its bottom-left and top-right
 * corners. Fields follow the table's column order, because row() reads by position.
 */
data class DbPlaiCategories(
    val buildingId: String,
    val floorId: String,
    val categoryName: String,
    val categoryId: String,
    val bottomLeftX: Double,
    val bottomLeftY: Double,
    val topRightX: Double,
    val topRightY: Double,
    val categoryArea: Double,
    val isAppropriateSize: Boolean,
    val numberOfProductsWithinArea: Int,
    val lastUsedScanTime: Long,
)

/**
 * At most one row per building, because buildingId is the table's primary key.
 */
data class DbPlaiCategoriesStatistics(val buildingId: String, val lastUpdatedTimestampMillis: Long)

interface PlaiCategoriesQueries : Transacter {
    fun getBuildingCategories(buildingId: String): Query<DbPlaiCategories>
    fun getFloorCategories(buildingId: String, floorId: String): Query<DbPlaiCategories>
    fun upsertCategories(
        buildingId: String, floorId: String, categoryName: String, categoryId: String, bottomLeftX: Double, bottomLeftY: Double,
        topRightX: Double, topRightY: Double, categoryArea: Double, isAppropriateSize: Boolean, numberOfProductsWithinArea: Int,
        lastUsedScanTime: Long,
    )
    fun removeBuildingCategories(buildingId: String)
    fun removeAllCategories()
}

interface PlaiCategoriesStatisticsQueries : Transacter {
    fun getCategoriesStatistics(buildingId: String): Query<DbPlaiCategoriesStatistics>
    fun upsertCategoriesStatistics(buildingId: String, lastUpdatedTimestampMillis: Long)
    fun removeBuildingStatistics(buildingId: String)
    fun removeAllStatistics()
}

/**
 * Each query object extends its own TransacterImpl over the shared driver.
 */
private class PlaiSqlDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), PlaiSqlDatabase {
    override val plaiCategoriesQueries: PlaiCategoriesQueries = CategoriesQueries(driver)
    override val plaiCategoriesStatisticsQueries: PlaiCategoriesStatisticsQueries = StatisticsQueries(driver)

    object Schema : SqlDriver.Schema {
        // Schema version 1; since migrate does nothing, raising this changes no tables.
        override val version: Int = 1

        override fun create(driver: SqlDriver) {
            // DbPlaiCategories has no primary key or unique constraint, so identical rows can
            // coexist.
            driver.execute(
                null,
                """
                |CREATE TABLE DbPlaiCategories (
                |  buildingId TEXT NOT NULL, floorId TEXT NOT NULL, categoryName TEXT NOT NULL, categoryId TEXT NOT NULL,
                |  bottomLeftX REAL NOT NULL, bottomLeftY REAL NOT NULL, topRightX REAL NOT NULL, topRightY REAL NOT NULL,
                |  categoryArea REAL NOT NULL, isAppropriateSize INTEGER NOT NULL, numberOfProductsWithinArea INTEGER NOT NULL,
                |  lastUsedScanTime INTEGER NOT NULL
                |)
                """.trimMargin(), 0
            )
            // The primary key on buildingId lets INSERT OR REPLACE keep one statistics row per
            // building.
            driver.execute(
                null,
                "CREATE TABLE DbPlaiCategoriesStatistics (buildingId TEXT NOT NULL PRIMARY KEY, lastUpdatedTimestampMillis INTEGER NOT NULL)", 0
            )
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }
}

private class CategoriesQueries(private val driver: SqlDriver) : TransacterImpl(driver), PlaiCategoriesQueries {
    /**
     * Handed to each SelectQuery built here and passed to notifyQueries after each write in this
     * object.
     */
    val queries = mutableListOf<Query<*>>()

    /**
     * Reads columns by index in CREATE TABLE order. Column 9 is true only when stored as 1, and
     * column 10 is narrowed to Int. The !! would throw on NULL, which the NOT NULL columns rule
     * out.
     */
    private fun row(c: SqlCursor) = DbPlaiCategories(
        c.getString(0)!!, c.getString(1)!!, c.getString(2)!!, c.getString(3)!!, c.getDouble(4)!!, c.getDouble(5)!!, c.getDouble(6)!!,
        c.getDouble(7)!!, c.getDouble(8)!!, c.getLong(9)!! == 1L, c.getLong(10)!!.toInt(), c.getLong(11)!!,
    )

    /**
     * Identifiers 21 to 25 tell this object's statements apart.
     */
    override fun getBuildingCategories(buildingId: String): Query<DbPlaiCategories> =
        SelectQuery(21, queries, driver, "SELECT * FROM DbPlaiCategories WHERE buildingId = ?", listOf(buildingId), ::row)

    override fun getFloorCategories(buildingId: String, floorId: String): Query<DbPlaiCategories> =
        SelectQuery(22, queries, driver, "SELECT * FROM DbPlaiCategories WHERE buildingId = ? AND floorId = ?", listOf(buildingId, floorId), ::row)

    /**
     * A plain INSERT: calling twice with the same values stores two rows. Values are listed in
     * column order to match the twelve placeholders.
     */
    override fun upsertCategories(
        buildingId: String, floorId: String, categoryName: String, categoryId: String, bottomLeftX: Double, bottomLeftY: Double,
        topRightX: Double, topRightY: Double, categoryArea: Double, isAppropriateSize: Boolean, numberOfProductsWithinArea: Int,
        lastUsedScanTime: Long,
    ) = write(
        23, "INSERT INTO DbPlaiCategories VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        listOf(buildingId, floorId, categoryName, categoryId, bottomLeftX, bottomLeftY, topRightX, topRightY, categoryArea, isAppropriateSize,
            numberOfProductsWithinArea, lastUsedScanTime),
    )

    /**
     * Removes every category row of the building, on all floors.
     */
    override fun removeBuildingCategories(buildingId: String) = write(24, "DELETE FROM DbPlaiCategories WHERE buildingId = ?", listOf(buildingId))

    override fun removeAllCategories() = write(25, "DELETE FROM DbPlaiCategories", emptyList())

    private fun write(identifier: Int, sql: String, values: List<Any?>) {
        // Declares values.size parameters and hands the whole list to bindAll.
        driver.execute(identifier, sql, values.size) { bindAll(values) }
        // Only this object's list is notified, so category writes do not notify statistics
        // queries.
        notifyQueries(identifier) { queries }
    }
}

private class StatisticsQueries(private val driver: SqlDriver) : TransacterImpl(driver), PlaiCategoriesStatisticsQueries {
    val queries = mutableListOf<Query<*>>()

    override fun getCategoriesStatistics(buildingId: String): Query<DbPlaiCategoriesStatistics> =
        SelectQuery(31, queries, driver, "SELECT * FROM DbPlaiCategoriesStatistics WHERE buildingId = ?", listOf(buildingId)) {
            DbPlaiCategoriesStatistics(it.getString(0)!!, it.getLong(1)!!)
        }

    /**
     * Replaces the building's row, so the last timestamp written wins.
     */
    override fun upsertCategoriesStatistics(buildingId: String, lastUpdatedTimestampMillis: Long) =
        write(32, "INSERT OR REPLACE INTO DbPlaiCategoriesStatistics VALUES (?, ?)", listOf(buildingId, lastUpdatedTimestampMillis))

    /**
     * Deletes at most one row, because buildingId is the primary key.
     */
    override fun removeBuildingStatistics(buildingId: String) = write(33, "DELETE FROM DbPlaiCategoriesStatistics WHERE buildingId = ?", listOf(buildingId))

    override fun removeAllStatistics() = write(34, "DELETE FROM DbPlaiCategoriesStatistics", emptyList())

    private fun write(identifier: Int, sql: String, values: List<Any?>) {
        driver.execute(identifier, sql, values.size) { bindAll(values) }
        notifyQueries(identifier) { queries }
    }
}
