/*
 * Builds a RemoteLogMessagesTable from a numeric id, the message as a byte array and a batch id,
 * forwarding the three arguments positionally to its constructor.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import me.lanleza.internal.services.remoteLog.database.RemoteLogMessagesTable

internal object GetMessagesForBatchMapper : (
    Long,
    ByteArray,
    String
) -> RemoteLogMessagesTable {
    override fun invoke(
        id: Long,
        message: ByteArray,
        batchId_: String
    ) = RemoteLogMessagesTable(
        id,
        message,
        batchId_
    )
}
