/*
 * Wraps the remote log database's queries in suspend calls that all run on one dedicated thread.
 * Any exception thrown inside becomes a Failure carrying an IOError, so callers get an Outcome
 * instead of an exception. Batch rows convert to BatchConfig and back in the same field order.
 * Sendable batches come from intersecting the metered-network query with the not-on-charger query.
 */
package me.lanleza.internal.services.remoteLog.database

import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.IOError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.remoteLog.models.BatchConfig
import me.lanleza.internal.services.remoteLog.models.Message

/**
 * The remote log's store of batches and their messages.
 */
internal interface DatabaseService {
    suspend fun upsertBatch(batch: BatchConfig): Outcome<Unit, LanlezaError>
    suspend fun removeBatch(batchId: String): Outcome<Unit, LanlezaError>
    suspend fun getBatchesPassedTime(timeMillis: Long): Outcome<List<BatchConfig>, LanlezaError>

    /** The stored batches that may be sent now: on a metered network only those that allow it, off the charger only those that don't need it. */
    suspend fun getSendableBatches(isMetered: Boolean, isCharging: Boolean): Outcome<List<BatchConfig>, LanlezaError>
    suspend fun upsertMessage(message: Message): Outcome<Unit, LanlezaError>
    suspend fun getMessages(batchId: String): Outcome<List<Message>, LanlezaError>
    suspend fun countMessages(): Outcome<Long, LanlezaError>
    suspend fun removeOldestMessages(amount: Long): Outcome<Unit, LanlezaError>
}

internal class DatabaseServiceImpl(
    private val database: RemoteLogDatabase,
    private val timeProvider: TimeProvider,
    private val coroutineContextProvider: CoroutineContextProvider,
) : DatabaseService {
    /**
     * A single thread runs all database work one call at a time; it is created on first use.
     */
    private val context by lazy { coroutineContextProvider.newSingleThreadCoroutineContext() }
    private val queries get() = database.remoteLogDatabaseQueries

    /**
     * Catches Exception only; when the exception has no message, the error text falls back to
     * "database error".
     */
    private suspend fun <T> run(block: () -> T): Outcome<T, LanlezaError> = withContext(context) {
        try {
            Outcome.Success(block())
        } catch (e: Exception) {
            Outcome.Failure(IOError(e.message ?: "database error"))
        }
    }

    override suspend fun upsertBatch(batch: BatchConfig) = run {
        // requireCharger is stored in the isCharging column and allowMeteredNetworks in the
        // isMetered column.
        queries.upsertBatch(
            batch.id, batch.url, batch.timeStartedSystemMilli, batch.retries,
            batch.timeToSendSystemMilli, batch.requireCharger, batch.allowMeteredNetworks
        )
    }

    override suspend fun removeBatch(batchId: String) = run { queries.removeBatch(batchId) }

    override suspend fun getBatchesPassedTime(timeMillis: Long) = run {
        queries.getPassedTimeBatches(timeMillis).executeAsList().map { it.toBatchConfig() }
    }

    override suspend fun getSendableBatches(isMetered: Boolean, isCharging: Boolean) = run {
        // On a metered network only batches with isMetered = 1 are candidates; otherwise all
        // batches are. Both queries order by createdTime.
        val batches = if (isMetered) queries.getScheduledMeteredBatches() else queries.getScheduledBatches()
        // Ids of batches that do not need the charger. For example, on a metered network and off
        // the charger, only batches with isMetered = 1 and isCharging = 0 remain, still oldest
        // first.
        val notCharger = queries.getScheduledNotChargerBatches().executeAsList().map { it.id }.toSet()
        batches.executeAsList().filter { isCharging || it.id in notCharger }.map { it.toBatchConfig() }
    }

    override suspend fun upsertMessage(message: Message) = run {
        // The received time is stored as the message id, which is the order used by getMessages
        // and removeOldestMessages.
        queries.insertMessage(message.timeReceivedMilli, message.data, message.batchId)
    }

    override suspend fun getMessages(batchId: String) = run {
        queries.getMessagesForBatch(batchId).executeAsList().map { Message(it.id, it.message, it.batchId) }
    }

    /**
     * COUNT(*) always returns exactly one row, so executeAsOne fits.
     */
    override suspend fun countMessages() = run { queries.countMessages().executeAsOne() }

    override suspend fun removeOldestMessages(amount: Long) = run {
        // Both statements run inside one transaction.
        queries.transaction {
            queries.getLastMessagesShort(amount).executeAsList()
            queries.removeOldestMessages(amount)
        }
    }

    /**
     * Positional, in the same field order that upsertBatch writes.
     */
    private fun RemoteLogBatchConfigTable.toBatchConfig() =
        BatchConfig(id, url, createdTime, retryCount, timeToSend, isCharging, isMetered)
}
