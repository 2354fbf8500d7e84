/*
 * Declares the remote log database, its row types and its query contract.
 * RemoteLogDatabase(driver) builds the internal implementation, and Schema forwards to that
 * implementation's schema. Messages point to batches through batchId.
 */
package me.lanleza.internal.services.remoteLog.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.internal.services.remoteLog.database.internal.RemoteLogDatabaseImpl

/**
 * The remote log's SQLite database: batches of messages waiting to be sent, and the messages.
 */
internal interface RemoteLogDatabase : Transacter {
    val remoteLogDatabaseQueries: RemoteLogDatabaseQueries

    companion object {
        operator fun invoke(driver: SqlDriver): RemoteLogDatabase = RemoteLogDatabaseImpl(driver)

        val Schema: SqlDriver.Schema
            get() = RemoteLogDatabaseImpl.Schema
    }
}

/**
 * isCharging holds whether a batch needs the charger and isMetered whether it may use metered
 * networks, as DatabaseServiceImpl maps them. Both are stored as 0 or 1.
 */
internal data class RemoteLogBatchConfigTable(
    val id: String,
    val url: String,
    val createdTime: Long,
    val retryCount: Int,
    val timeToSend: Long,
    val isCharging: Boolean,
    val isMetered: Boolean,
)

/**
 * Because message is a ByteArray, the generated equals and hashCode compare the array by
 * reference, not by content.
 */
internal data class RemoteLogMessagesTable(
    val id: Long,
    val message: ByteArray,
    val batchId: String,
)

/** How many of the oldest messages a batch holds. */
internal data class GetLastMessagesShort(
    val amount: Long,
    val batchId: String,
)

internal interface RemoteLogDatabaseQueries : Transacter {
    fun getBatches(): Query<RemoteLogBatchConfigTable>
    fun getPassedTimeBatches(timeToSend: Long): Query<RemoteLogBatchConfigTable>
    fun getScheduledBatches(): Query<RemoteLogBatchConfigTable>
    fun getScheduledMeteredBatches(): Query<RemoteLogBatchConfigTable>
    fun getScheduledNotChargerBatches(): Query<RemoteLogBatchConfigTable>
    fun getMessagesForBatch(batchId: String): Query<RemoteLogMessagesTable>
    /**
     * amount caps how many of the oldest messages are counted; the result has one row per batch.
     */
    fun getLastMessagesShort(amount: Long): Query<GetLastMessagesShort>
    fun countMessages(): Query<Long>
    fun upsertBatch(id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean)
    fun removeBatch(id: String)
    /**
     * id is supplied by the caller and is not unique in the table.
     */
    fun insertMessage(id: Long, message: ByteArray, batchId: String)
    fun removeOldestMessages(amount: Long)
}
