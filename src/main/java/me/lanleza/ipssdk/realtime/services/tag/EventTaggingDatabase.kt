package me.lanleza.ipssdk.realtime.services.tag

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagRecord

/** The queue of tags waiting to be sent, kept across app starts. */
internal interface EventTaggingDatabase : DiProvidable {
    suspend fun insert(record: EventTagRecord)
    suspend fun update(record: EventTagRecord)
    suspend fun delete(record: EventTagRecord)
    suspend fun getAll(): List<EventTagRecord>

    /** Up to size new tags of the space (or of none yet), now in progress in one batch. */
    suspend fun startBatch(spaceId: String, size: Int): List<EventTagRecord>

    /** Tags a send left in progress when the process ended are new again. */
    suspend fun resetInProgress()
}
