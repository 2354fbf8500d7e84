/*
 * Stores the tag queue in SQLite through DBTagQueries. Writes go through execute and reads through
 * read, both on the io context. startBatch pairs a write with a read, joined by a fresh batch id.
 * Rows hold each tag as Java-serialized bytes, which dbToTag reads back into records.
 */
package me.lanleza.ipssdk.realtime.services.tag

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.ipssdk.realtime.coroutines.TagBatchLoader
import me.lanleza.ipssdk.realtime.coroutines.TagDatabaseOperation
import me.lanleza.ipssdk.realtime.coroutines.TagListLoader
import me.lanleza.ipssdk.realtime.database.TaggingSqlDatabase
import me.lanleza.ipssdk.realtime.database.tagging.DBTag
import me.lanleza.ipssdk.realtime.database.tagging.DBTagQueries
import me.lanleza.ipssdk.realtime.services.tag.model.EventTag
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagRecord
import me.lanleza.ipssdk.realtime.services.tag.model.TagSendingStatus

/** The tag queue in SQLite; each tag is stored as its serialized object. Reads and writes run on the io context. */
internal class EventTaggingDatabaseImpl(
    val db: TaggingSqlDatabase,
    val logger: Logger?,
    private val coroutineContextProvider: CoroutineContextProvider,
) : EventTaggingDatabase {
    /**
     * Seeded with the current time and incremented for each batch, so every batch of this process
     * gets its own id.
     */
    private val nextBatchId = AtomicLong(System.currentTimeMillis())

    override suspend fun insert(record: EventTagRecord) = execute {
        // Only insert stores the serialized tag. Later writes change only the space, status and
        // retry count.
        it.insertTag(record.tag.id, record.tag.toBytes(), record.spaceId, record.status.code.toLong(), record.retries.toLong())
    }

    override suspend fun update(record: EventTagRecord) = execute {
        it.updateTag(record.tag.id, record.spaceId, record.status.code.toLong(), record.retries.toLong())
    }

    /**
     * Rows are matched by the tag's id.
     */
    override suspend fun delete(record: EventTagRecord) = execute { it.deleteTag(record.tag.id) }

    override suspend fun getAll(): List<EventTagRecord> = read(TagListLoader(this))

    override suspend fun startBatch(spaceId: String, size: Int): List<EventTagRecord> {
        val batchId = nextBatchId.incrementAndGet()
        // First marks up to size rows with the batch id, then reads back exactly the rows carrying
        // that id.
        execute { it.startBatch(batchId, spaceId, size.toLong()) }
        return read { queries -> with(TagBatchLoader(batchId, this)) { queries() } }
    }

    override suspend fun resetInProgress() = execute { it.resetInProgress() }

    fun DBTag.dbToTag(): EventTagRecord {
        // The cast throws if the stored bytes are not an EventTag.
        val eventTag = ObjectInputStream(ByteArrayInputStream(tag)).use { it.readObject() as EventTag }
        return EventTagRecord(eventTag, spaceId, TagSendingStatus.fromCode(status.toInt()), retries.toInt())
    }

    /**
     * The extension and this function would have the same JVM signature, so this one gets its own
     * name.
     */
    @JvmName("rowToTag")
    fun dbToTag(row: DBTag): EventTagRecord = row.dbToTag()

    private fun EventTag.toBytes(): ByteArray =
        ByteArrayOutputStream().also { bytes -> ObjectOutputStream(bytes).use { it.writeObject(this) } }.toByteArray()

    private suspend fun execute(operation: (DBTagQueries) -> Any?) =
        withContext(coroutineContextProvider.io) { TagDatabaseOperation(this@EventTaggingDatabaseImpl, operation).execute() }

    /** The loaders' records; none when the read failed (logged). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun read(loader: (DBTagQueries) -> Any): List<EventTagRecord> = withContext(coroutineContextProvider.io) {
        try {
            (loader(db.dBTagQueries) as Outcome<List<EventTagRecord>, *>).successOrNull().orEmpty()
        } catch (exception: Exception) {
            logger?.e("EventTaggingDatabase", "read: db operation failed", exception)
            emptyList()
        }
    }
}
