/*
 * Wraps an amount and a batch id into a GetLastMessagesShort value, forwarding both arguments
 * unchanged and in order.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import me.lanleza.internal.services.remoteLog.database.GetLastMessagesShort

internal object GetLastMessagesShortMapper : (
    Long,
    String
) -> GetLastMessagesShort {
    override fun invoke(
        amount: Long,
        batchId: String
    ) = GetLastMessagesShort(
        amount,
        batchId
    )
}
