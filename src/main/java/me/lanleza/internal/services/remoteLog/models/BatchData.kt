/*
 * Tracks a batch while it is being filled. The caller supplies the send time; the id and start
 * time are fixed at construction, while currentSize and inDb change afterwards. Equality covers
 * all five fields, so two objects match only when their ids agree and their mutable fields are
 * equal at that moment.
 */
package me.lanleza.internal.services.remoteLog.models

import java.util.UUID

internal class BatchData(
    val timeToSendThisBatch: Long
) {
    /**
     * A random UUID per object, so batches built separately have different ids even when their
     * send times are the same.
     */
    val id = UUID.randomUUID().toString()
    /**
     * Wall-clock milliseconds taken when the object is constructed.
     */
    val timeStarted = System.currentTimeMillis()
    var currentSize = 0
    var inDb = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchData) return false

        return id == other.id &&
                timeStarted == other.timeStarted &&
                currentSize == other.currentSize &&
                timeToSendThisBatch == other.timeToSendThisBatch &&
                inDb == other.inDb
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timeStarted.hashCode()
        result = 31 * result + currentSize.hashCode()
        result = 31 * result + timeToSendThisBatch.hashCode()
        result = 31 * result + inDb.hashCode()
        return result
    }

    override fun toString(): String {
        return "BatchData(id=${BatchId.format(id)}, " +
                "timeStarted=$timeStarted, " +
                "currentSize=$currentSize, " +
                "timeToSendThisBatch=$timeToSendThisBatch, " +
                "inDb=$inDb)"
    }
}
