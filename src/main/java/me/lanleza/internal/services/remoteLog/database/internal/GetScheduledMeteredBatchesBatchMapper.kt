/*
 * Builds a RemoteLogBatchConfigTable from seven decoded values, forwarding each argument
 * positionally to the constructor; its parameter types match the mapper that
 * GetScheduledMeteredBatchesCursorMapper takes.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import me.lanleza.internal.services.remoteLog.database.RemoteLogBatchConfigTable

internal object GetScheduledMeteredBatchesBatchMapper : (
    String,
    String,
    Long,
    Int,
    Long,
    Boolean,
    Boolean
) -> RemoteLogBatchConfigTable {
    override fun invoke(
        id: String,
        url: String,
        createdTime: Long,
        retryCount: Int,
        timeToSend: Long,
        isCharging: Boolean,
        isMetered: Boolean
    ) = RemoteLogBatchConfigTable(
        id,
        url,
        createdTime,
        retryCount,
        timeToSend,
        isCharging,
        isMetered
    )
}
