/*
 * Backs the remote log queries with two lists: batchQueries and messageQueries. Reads return Query
 * objects bound to one of these lists. Each write runs driver.execute and then notifies the lists
 * whose tables it changed, so listeners re-run their queries. Removing a batch touches both tables
 * and notifies both lists. Identifiers 1 to 13 tell the statements apart.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.internal.services.remoteLog.database.GetLastMessagesShort
import me.lanleza.internal.services.remoteLog.database.RemoteLogBatchConfigTable
import me.lanleza.internal.services.remoteLog.database.RemoteLogDatabase
import me.lanleza.internal.services.remoteLog.database.RemoteLogDatabaseQueries
import me.lanleza.internal.services.remoteLog.database.RemoteLogMessagesTable

// The classes SQLDelight 1.5 would generate from the remote log's .sq file, written by hand.
internal class RemoteLogDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), RemoteLogDatabase {
    /**
     * The queries object shares this database's driver.
     */
    override val remoteLogDatabaseQueries = RemoteLogDatabaseQueriesImpl(this, driver)

    object Schema : SqlDriver.Schema {
        // Version 1, with no migration steps.
        override val version: Int = 1

        override fun create(driver: SqlDriver) {
            // id is the primary key, so upsertBatch's INSERT OR REPLACE overwrites an existing
            // batch.
            driver.execute(
                null,
                """
                |CREATE TABLE RemoteLogBatchConfigTable (
                |  id TEXT NOT NULL PRIMARY KEY,
                |  url TEXT NOT NULL,
                |  createdTime INTEGER NOT NULL,
                |  retryCount INTEGER NOT NULL,
                |  timeToSend INTEGER NOT NULL,
                |  isCharging INTEGER NOT NULL,
                |  isMetered INTEGER NOT NULL
                |)
                """.trimMargin(), 0
            )
            // There is no key, so equal ids are allowed; the oldest-message delete selects rows by
            // rowid.
            driver.execute(
                null,
                """
                |CREATE TABLE RemoteLogMessagesTable (
                |  id INTEGER NOT NULL,
                |  message BLOB NOT NULL,
                |  batchId TEXT NOT NULL
                |)
                """.trimMargin(), 0
            )
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }
}

internal class RemoteLogDatabaseQueriesImpl(
    private val database: RemoteLogDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), RemoteLogDatabaseQueries {
    /**
     * Query objects built on these lists add themselves when a listener attaches; notifyQueries
     * tells those listeners to re-query.
     */
    internal val batchQueries = mutableListOf<Query<*>>()
    internal val messageQueries = mutableListOf<Query<*>>()

    /**
     * The mapper's result is cast to RemoteLogBatchConfigTable, so a mapper yielding another type
     * fails with ClassCastException when rows are read.
     */
    private fun batchQuery(identifier: Int, label: String, sql: String, mapper: (SqlCursor) -> Any?) =
        Query(identifier, batchQueries, driver, "RemoteLogDatabase.sq", label, sql) { mapper(it) as RemoteLogBatchConfigTable }

    override fun getBatches() = batchQuery(1, "getBatches", "SELECT * FROM RemoteLogBatchConfigTable", GetBatchesCursorMapper(GetBatchesBatchMapper))

    override fun getPassedTimeBatches(timeToSend: Long): Query<RemoteLogBatchConfigTable> =
        GetPassedTimeBatchesQuery(timeToSend) { GetPassedTimeBatchesCursorMapper(GetPassedTimeBatchesBatchMapper)(it) as RemoteLogBatchConfigTable }

    /**
     * All batches, oldest createdTime first.
     */
    override fun getScheduledBatches() = batchQuery(
        3, "getScheduledBatches", "SELECT * FROM RemoteLogBatchConfigTable ORDER BY createdTime",
        GetScheduledBatchesCursorMapper(GetScheduledBatchesBatchMapper)
    )

    /**
     * Only batches allowed on metered networks, oldest first.
     */
    override fun getScheduledMeteredBatches() = batchQuery(
        4, "getScheduledMeteredBatches", "SELECT * FROM RemoteLogBatchConfigTable WHERE isMetered = 1 ORDER BY createdTime",
        GetScheduledMeteredBatchesCursorMapper(GetScheduledMeteredBatchesBatchMapper)
    )

    /**
     * Only batches that do not need the charger, oldest first.
     */
    override fun getScheduledNotChargerBatches() = batchQuery(
        5, "getScheduledNotChargerBatches", "SELECT * FROM RemoteLogBatchConfigTable WHERE isCharging = 0 ORDER BY createdTime",
        GetScheduledNotChargerBatchesCursorMapper(GetScheduledNotChargerBatchesBatchMapper)
    )

    override fun getMessagesForBatch(batchId: String): Query<RemoteLogMessagesTable> =
        GetMessagesForBatchQuery(batchId) { GetMessagesForBatchMapper(it.getLong(0)!!, it.getBytes(1)!!, it.getString(2)!!) }

    override fun getLastMessagesShort(amount: Long): Query<GetLastMessagesShort> =
        GetLastMessagesShortQuery(amount) { GetLastMessagesShortMapper(it.getLong(0)!!, it.getString(1)!!) }

    override fun countMessages(): Query<Long> =
        Query(8, messageQueries, driver, "RemoteLogDatabase.sq", "countMessages", "SELECT COUNT(*) FROM RemoteLogMessagesTable") { it.getLong(0)!! }

    override fun upsertBatch(id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean) {
        // Replaces the whole row when the id exists. Booleans are bound as 1 or 0, and retryCount
        // is widened to Long.
        driver.execute(9, "INSERT OR REPLACE INTO RemoteLogBatchConfigTable VALUES (?, ?, ?, ?, ?, ?, ?)", 7) {
            bindString(1, id)
            bindString(2, url)
            bindLong(3, createdTime)
            bindLong(4, retryCount.toLong())
            bindLong(5, timeToSend)
            bindLong(6, if (isCharging) 1L else 0L)
            bindLong(7, if (isMetered) 1L else 0L)
        }
        notifyQueries(9) { batchQueries }
    }

    /**
     * Deletes the batch row, then its messages, and notifies both lists because both tables
     * change.
     */
    override fun removeBatch(id: String) {
        driver.execute(10, "DELETE FROM RemoteLogBatchConfigTable WHERE id = ?", 1) { bindString(1, id) }
        driver.execute(11, "DELETE FROM RemoteLogMessagesTable WHERE batchId = ?", 1) { bindString(1, id) }
        notifyQueries(10) { batchQueries + messageQueries }
    }

    override fun insertMessage(id: Long, message: ByteArray, batchId: String) {
        // A plain INSERT, so repeating an id adds another row.
        driver.execute(12, "INSERT INTO RemoteLogMessagesTable VALUES (?, ?, ?)", 3) {
            bindLong(1, id)
            bindBytes(2, message)
            bindString(3, batchId)
        }
        notifyQueries(12) { messageQueries }
    }

    override fun removeOldestMessages(amount: Long) {
        // Deletes the amount rows with the smallest ids across all batches. For example, with ids
        // 5, 7 and 9 and an amount of 2, rows 5 and 7 go. In SQLite a negative LIMIT means no
        // limit, so a negative amount deletes every message.
        driver.execute(
            13,
            "DELETE FROM RemoteLogMessagesTable WHERE rowid IN (SELECT rowid FROM RemoteLogMessagesTable ORDER BY id LIMIT ?)", 1
        ) { bindLong(1, amount) }
        notifyQueries(13) { messageQueries }
    }

    /**
     * An inner class so it can reach batchQueries and the driver; it keeps the threshold for
     * re-execution.
     */
    inner class GetPassedTimeBatchesQuery(
        val timeToSend: Long,
        mapper: (SqlCursor) -> RemoteLogBatchConfigTable,
    ) : Query<RemoteLogBatchConfigTable>(batchQueries, mapper) {
        /**
         * Rows with timeToSend ≤ the given time; for example, a time of 1000 selects 900 and 1000
         * but not 1001.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            2, "SELECT * FROM RemoteLogBatchConfigTable WHERE timeToSend <= ?", 1, GetPassedTimeBatchesQueryExecuteLambda(this)
        )
    }

    inner class GetMessagesForBatchQuery(
        val batchId: String,
        mapper: (SqlCursor) -> RemoteLogMessagesTable,
    ) : Query<RemoteLogMessagesTable>(messageQueries, mapper) {
        /**
         * The batch's messages ordered by id, which is their received time as DatabaseServiceImpl
         * stores it.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            6, "SELECT * FROM RemoteLogMessagesTable WHERE batchId = ? ORDER BY id", 1, GetMessagesForBatchQueryExecuteLambda(this)
        )
    }

    inner class GetLastMessagesShortQuery(
        val amount: Long,
        mapper: (SqlCursor) -> GetLastMessagesShort,
    ) : Query<GetLastMessagesShort>(messageQueries, mapper) {
        /**
         * Counts the amount oldest messages per batch; for example, if the three oldest belong to
         * A, A and B, an amount of 3 gives (2, A) and (1, B). Columns are count then batchId,
         * matching the reads of getLong(0) and getString(1).
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            7,
            "SELECT COUNT(*) AS amount, batchId FROM (SELECT batchId FROM RemoteLogMessagesTable ORDER BY id LIMIT ?) GROUP BY batchId",
            1, GetLastMessagesShortQueryExecuteLambda(this)
        )
    }
}
