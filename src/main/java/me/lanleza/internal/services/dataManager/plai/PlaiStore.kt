/*
 * Keeps product locations in a SQLite database through a hand-written query class, and defines the
 * records the plai code passes around. save deletes a building's rows, then writes each floor and
 * its products in one transaction, stamping every floor with the same time. loadPlaiInfo reads
 * floors and products with separate queries and joins them by floorId. Every public store method
 * runs on the context of the given scope. PlaiRequest and its two extensions wrap an optional link
 * together with a cache status.
 */
package me.lanleza.internal.services.dataManager.plai

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataManager.CachedDataStatus
import me.lanleza.internal.services.dataManager.database.internal.SelectQuery
import me.lanleza.internal.services.dataManager.database.internal.bindAll

/** Where a product lies on a floor: a point in meters and how sure the location is (0 to 1). */
data class PlaiRecord(val customerTagId: String, val floorId: String, val x: Double, val y: Double, val confidence: Double)

/** A floor's product locations, read from its download link. */
data class PlaiContent(val floorId: String, val link: String, val records: List<PlaiRecord>)

/** The download link of a floor's product locations. */
data class PlaiLinkInfo(val floorId: String, val link: String)

/** A building's stored product locations and when they were downloaded (the oldest floor's time). */
class CachedPlaiInfo(val timestamp: Long, val content: List<PlaiContent>)

/** A floor's stored link: VALID, REFRESH_RECOMMENDED when outdated but allowed, INVALID without one. */
data class PlaiRequest(val links: List<PlaiLinkInfo>, val status: CachedDataStatus) {
    /**
     * Null when links is empty, which is the INVALID case the extensions below build.
     */
    val floorId: String? get() = links.firstOrNull()?.floorId
}

/**
 * A null receiver gives an empty list and INVALID; a link gives a one-item list and VALID.
 */
internal fun PlaiLinkInfo?.asPlaiRequest() = PlaiRequest(listOfNotNull(this), if (this == null) CachedDataStatus.INVALID else CachedDataStatus.VALID)

/**
 * Same shape as asPlaiRequest, but a present link is marked REFRESH_RECOMMENDED instead of VALID.
 */
internal fun PlaiLinkInfo?.asOutdatedPlaiRequest() =
    PlaiRequest(listOfNotNull(this), if (this == null) CachedDataStatus.INVALID else CachedDataStatus.REFRESH_RECOMMENDED)

/**
 * The product locations kept on the device, in their own SQLite database (the queries SQLDelight
 * 1.5 would generate, written by hand).
 */
internal class PlaiStore(private val scope: CoroutineScope, driver: SqlDriver) : DiProvidable {
    private val queries = PlaiQueries(driver)
    private val timeProvider by di.inject<TimeProvider>()

    // withContext moves the database work onto the scope's context and suspends the caller until
    // the result is ready.
    suspend fun loadPlaiInfo(buildingId: String): Outcome<CachedPlaiInfo?, LanlezaError> = withContext(scope.coroutineContext) {
        val floors = queries.getBuildingFloors(buildingId).executeAsList()
        // A building with no floor rows counts as not stored and gives Success(null), even if
        // product rows remain for it.
        if (floors.isEmpty()) return@withContext Outcome.Success(null)
        // Grouping by floorId lets each floor take its own records in one pass.
        val records = queries.getBuildingProducts(buildingId).executeAsList().groupBy { it.floorId }
        // The timestamp is the oldest floor's time: floors stamped 1000 and 1500 give 1000. A
        // floor without product rows gets an empty list through orEmpty.
        Outcome.Success(CachedPlaiInfo(floors.minOf { it.second }, floors.map { (link, _) -> PlaiContent(link.floorId, link.link, records[link.floorId].orEmpty()) }))
    }

    // Reads all of the building's floors and picks the one with the matching floorId; null when
    // that floor isn't stored.
    suspend fun loadPlaiLinkInfo(buildingId: String, floorId: String): Outcome<PlaiLinkInfo?, LanlezaError> = withContext(scope.coroutineContext) {
        Outcome.Success(queries.getBuildingFloors(buildingId).executeAsList().firstOrNull { it.first.floorId == floorId }?.first)
    }

    /** Replaces the building's stored floors and product locations with these. */
    suspend fun save(buildingId: String, content: List<PlaiContent>): Outcome<Unit, LanlezaError> = withContext(scope.coroutineContext) {
        // The time is read once before writing, so every floor in one save gets the same stamp.
        val now = timeProvider.currentTimeMillis
        // In a SQLDelight transaction an exception rolls back every statement, the delete
        // included, so the old rows stay when any insert fails.
        queries.transaction {
            // Deleting first makes save a full replacement: floors missing from content disappear,
            // and product rows, which have no key, don't pile up.
            queries.removeBuilding(buildingId)
            content.forEach { floor ->
                queries.insertFloor(buildingId, floor.floorId, floor.link, now)
                floor.records.forEach { queries.insertProduct(buildingId, it) }
            }
        }
        Outcome.Success(Unit)
    }

    // Removes both the building's floor rows and its product rows.
    suspend fun cleanData(buildingId: String) = withContext(scope.coroutineContext) { queries.removeBuilding(buildingId) }

    suspend fun clean() = withContext(scope.coroutineContext) { queries.removeAll() }

    /** The tables: a row per floor (its link and download time) and a row per product location. */
    object Schema : SqlDriver.Schema {
        /**
         * With migrate doing nothing, the tables stay as they are for any pair of versions.
         */
        override val version: Int = 1

        override fun create(driver: SqlDriver) {
            // The primary key allows one row per building and floor, which insertFloor's INSERT OR
            // REPLACE overwrites.
            driver.execute(null, "CREATE TABLE DbPlaiFloors (buildingId TEXT NOT NULL, floorId TEXT NOT NULL, link TEXT NOT NULL, lastUpdatedTimestamp INTEGER NOT NULL, PRIMARY KEY (buildingId, floorId))", 0)
            // This table has no key, so the same location can be stored twice unless the
            // building's rows are removed first, as save does.
            driver.execute(null, "CREATE TABLE DbPlaiProducts (buildingId TEXT NOT NULL, floorId TEXT NOT NULL, customerTagId TEXT NOT NULL, x REAL NOT NULL, y REAL NOT NULL, confidence REAL NOT NULL)", 0)
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }

    private class PlaiQueries(private val driver: SqlDriver) : TransacterImpl(driver) {
        /**
         * The queries made by the select methods register here, and write notifies this list after
         * each change.
         */
        private val queries = mutableListOf<Query<*>>()

        fun getBuildingFloors(buildingId: String): Query<Pair<PlaiLinkInfo, Long>> =
            SelectQuery(41, queries, driver, "SELECT floorId, link, lastUpdatedTimestamp FROM DbPlaiFloors WHERE buildingId = ?", listOf(buildingId)) {
                // Columns are read by index in SELECT order; the non-null assertions rely on every
                // column being NOT NULL.
                PlaiLinkInfo(it.getString(0)!!, it.getString(1)!!) to it.getLong(2)!!
            }

        fun getBuildingProducts(buildingId: String): Query<PlaiRecord> =
            SelectQuery(42, queries, driver, "SELECT customerTagId, floorId, x, y, confidence FROM DbPlaiProducts WHERE buildingId = ?", listOf(buildingId)) {
                // The SELECT lists the columns in PlaiRecord's constructor order: customerTagId,
                // floorId, x, y, confidence.
                PlaiRecord(it.getString(0)!!, it.getString(1)!!, it.getDouble(2)!!, it.getDouble(3)!!, it.getDouble(4)!!)
            }

        fun insertFloor(buildingId: String, floorId: String, link: String, timestamp: Long) =
            write(43, "INSERT OR REPLACE INTO DbPlaiFloors VALUES (?, ?, ?, ?)", listOf(buildingId, floorId, link, timestamp))

        /**
         * VALUES follow the table's column order, buildingId, floorId, customerTagId, x, y,
         * confidence, which differs from PlaiRecord's order, so the list reorders the fields.
         */
        fun insertProduct(buildingId: String, record: PlaiRecord) = write(
            44, "INSERT INTO DbPlaiProducts VALUES (?, ?, ?, ?, ?, ?)",
            listOf(buildingId, record.floorId, record.customerTagId, record.x, record.y, record.confidence),
        )

        /**
         * Outside save these two deletes are separate statements, not one transaction.
         */
        fun removeBuilding(buildingId: String) {
            write(45, "DELETE FROM DbPlaiFloors WHERE buildingId = ?", listOf(buildingId))
            write(46, "DELETE FROM DbPlaiProducts WHERE buildingId = ?", listOf(buildingId))
        }

        fun removeAll() {
            write(47, "DELETE FROM DbPlaiFloors", emptyList())
            write(48, "DELETE FROM DbPlaiProducts", emptyList())
        }

        private fun write(identifier: Int, sql: String, values: List<Any?>) {
            // Binds values in list order to the statement's placeholders, then tells the
            // registered queries that the data changed.
            driver.execute(identifier, sql, values.size) { bindAll(values) }
            notifyQueries(identifier) { queries }
        }
    }
}
