/*
 * Holds one received log payload together with its receive time and the id of the batch it belongs
 * to.
 */
package me.lanleza.internal.services.remoteLog.models

internal class Message(
    val timeReceivedMilli: Long,
    val data: ByteArray,
    val batchId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        // data is compared by reference
        return timeReceivedMilli == other.timeReceivedMilli &&
                data == other.data &&
                batchId == other.batchId
    }

    override fun hashCode(): Int {
        var result = timeReceivedMilli.hashCode()
        // Uses the array contents, while equals compares the array by reference. Equal messages
        // therefore share a hash, but two messages whose separate arrays hold the same bytes hash
        // alike yet are unequal.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + batchId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Message(timeReceivedMilli=$timeReceivedMilli, " +
                "data=${data.contentToString()}, " +
                "batchId=${BatchId.format(batchId)})"
    }
}
