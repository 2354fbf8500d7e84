/*
 * Closes the current batch under retryLock and tries to send it. New messages go to fresh batch
 * data. When trySendingMessages returns a non-empty list, the old batch's timer job is removed and
 * cancelled.
 */
package unnamed

import kotlinx.coroutines.sync.withLock
import me.lanleza.internal.services.remoteLog.models.BatchId

class FlushBatchCoroutine(private val remoteLog: RemoteLogImpl) {

    suspend fun run() {
        remoteLog.remoteLogManager.retryLock.withLock {
            val batchConfig = remoteLog.generateBatchConfig()
            // The config is captured before the swap, so it still describes the batch being
            // flushed.
            remoteLog.batchData = remoteLog.generateNewBatchData()
            if (remoteLog.remoteLogManager.trySendingMessages(listOf(batchConfig)).isNotEmpty()) {
                remoteLog.batchSendingJobs.remove(BatchId(batchConfig.id))?.cancel()
            }
        }
    }
}
