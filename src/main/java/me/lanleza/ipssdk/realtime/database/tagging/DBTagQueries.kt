/*
 * Stores tags in the DBTag table through a SQLDelight driver and moves each one through a send
 * cycle. A tag is inserted with no batch. startBatch then marks the oldest new tags of a space as
 * in progress in one batch, and getBatch reads them back. updateTag, deleteTag or resetInProgress
 * take them out of that batch again. Reads are SelectQuery objects that share one list of queries,
 * and every write goes through write, which runs the statement and then notifies the queries in
 * that list so their listeners can read again.
 */
package me.lanleza.ipssdk.realtime.database.tagging

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.internal.services.dataManager.database.internal.SelectQuery
import me.lanleza.internal.services.dataManager.database.internal.bindAll

/** A stored tag: the serialized tag, its space, sending status code, retries and the batch it is sent in. */
internal data class DBTag(
    val id: String,
    val tag: ByteArray,
    val spaceId: String?,
    val status: Long,
    val retries: Long,
    val batchId: Long?,
)

internal interface DBTagQueries : Transacter {
    fun getAll(): Query<DBTag>
    fun getBatch(batchId: Long): Query<DBTag>
    fun insertTag(id: String, tag: ByteArray, spaceId: String?, status: Long, retries: Long)
    fun updateTag(id: String, spaceId: String?, status: Long, retries: Long)
    fun deleteTag(id: String)

    /** Puts up to limit new tags of the space (or of none yet) into the batch, as in progress. */
    fun startBatch(batchId: Long, spaceId: String, limit: Long)

    /** Tags left in progress (the process ended while sending) are new again. */
    fun resetInProgress()
}

internal class DBTagQueriesImpl(private val driver: SqlDriver) : TransacterImpl(driver), DBTagQueries {
    /**
     * The list handed to every SelectQuery; write notifies the queries in it after each statement.
     */
    private val queries = mutableListOf<Query<*>>()

    /**
     * Reads columns by position, so the table's columns must come in the order id, tag, spaceId,
     * status, retries, batchId, as SELECT * returns them; only spaceId and batchId may be null,
     * and a null in any other column throws.
     */
    private fun row(c: SqlCursor) = DBTag(c.getString(0)!!, c.getBytes(1)!!, c.getString(2), c.getLong(3)!!, c.getLong(4)!!, c.getLong(5))

    override fun getAll(): Query<DBTag> = SelectQuery(41, queries, driver, "SELECT * FROM DBTag ORDER BY rowid", emptyList(), ::row)

    override fun getBatch(batchId: Long): Query<DBTag> =
        SelectQuery(42, queries, driver, "SELECT * FROM DBTag WHERE batchId = ? ORDER BY rowid", listOf(batchId), ::row)

    /**
     * A second insert with the same id replaces the stored row, and the row always starts again
     * with no batch.
     */
    override fun insertTag(id: String, tag: ByteArray, spaceId: String?, status: Long, retries: Long) =
        write(43, "INSERT OR REPLACE INTO DBTag VALUES (?, ?, ?, ?, ?, NULL)", listOf(id, tag, spaceId, status, retries))

    /**
     * Clearing batchId takes the tag out of whatever batch it was in.
     */
    override fun updateTag(id: String, spaceId: String?, status: Long, retries: Long) =
        write(44, "UPDATE DBTag SET spaceId = ?, status = ?, retries = ?, batchId = NULL WHERE id = ?", listOf(spaceId, status, retries, id))

    override fun deleteTag(id: String) = write(45, "DELETE FROM DBTag WHERE id = ?", listOf(id))

    /**
     * Only status 0 rows are picked, oldest rowid first. Example: limit 2, new tags in rowid order
     * with space null, "B", "A", and spaceId "A": the first and third are picked, and the null one
     * takes space "A".
     */
    override fun startBatch(batchId: Long, spaceId: String, limit: Long) = write(
        46,
        "UPDATE DBTag SET batchId = ?, status = 1, spaceId = ? WHERE id IN " +
            "(SELECT id FROM DBTag WHERE status = 0 AND (spaceId IS NULL OR spaceId = ?) ORDER BY rowid LIMIT ?)",
        listOf(batchId, spaceId, spaceId, limit),
    )

    override fun resetInProgress() = write(47, "UPDATE DBTag SET status = 0, batchId = NULL WHERE status = 1", emptyList())

    private fun write(identifier: Int, sql: String, values: List<Any?>) {
        driver.execute(identifier, sql, values.size) { bindAll(values) }
        // The notification goes to every query in the list, not only to those reading the changed
        // rows.
        notifyQueries(identifier) { queries }
    }
}
