package unnamed

import kotlinx.coroutines.sync.withLock
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.remoteLog.models.BatchId

// Hands the batches whose time has passed to the manager and cancels the sending jobs of the batches it returns.
class ClearOldBatches(private val remoteLog: RemoteLogImpl) {
    suspend fun invoke() {
        // Read, send and cancel all run under retryLock, so other holders of that lock cannot
        // interleave with them.
        remoteLog.remoteLogManager.retryLock.withLock {
            val outcome = remoteLog.databaseService.getBatchesPassedTime(System.currentTimeMillis())
            when (outcome) {
                is Outcome.Success -> {
                    remoteLog.remoteLogManager.trySendingMessages(outcome.value).forEach {
                        // A batch with no recorded job yields null and is skipped.
                        remoteLog.batchSendingJobs.remove(BatchId(it.value))?.cancel()
                    }
                }
                is Outcome.Failure -> {
                    // Failure is only logged; nothing is sent or cancelled.
                    remoteLog.logger?.e("RemoteLog", "failed to get oldest batches", outcome.value)
                }
            }
        }
    }
}
