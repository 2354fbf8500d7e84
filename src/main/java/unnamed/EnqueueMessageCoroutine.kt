/*
 * Stores one remote-log message while holding sendLock, so the count, trim, insert and batch-size
 * update run without interleaving with other holders of that lock. The queue is trimmed to the
 * global store limit, and the current batch row is written before its first message. The
 * serialized message is then stored, or a short error record if it is too large. Finally the batch
 * is sent at once, or a timer job is started for it.
 */
package unnamed

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.remoteLog.ImmediateSendingSchedule
import me.lanleza.internal.services.remoteLog.Interval
import me.lanleza.internal.services.remoteLog.models.BatchId
import me.lanleza.internal.services.remoteLog.models.Message
import me.lanleza.internal.services.remoteLog.utils.serializeMessageData

class EnqueueMessageCoroutine(
    private val remoteLog: RemoteLogImpl,
    private val message: Map<String, Any?>
) {

    suspend fun run() {
        remoteLog.remoteLogManager.sendLock.withLock {
            // If counting fails, nothing is removed and the message is still stored below.
            when (val outcome = remoteLog.databaseService.countMessages()) {
                is Outcome.Success -> {
                    // The +1 makes room for the message being added. For example, with 100 stored
                    // and a limit of 100, this gives 100 + 1 - 100 = 1, so the oldest message is
                    // removed.
                    val numberOfMessagesToFree = outcome.value + 1 - RemoteLoggerFactory.globalOptions.storeSizeLimit
                    if (numberOfMessagesToFree > 0) {
                        remoteLog.logger?.w("RemoteLog", "sendMessage: queue is full. Removing $numberOfMessagesToFree messages.")
                        remoteLog.databaseService.removeOldestMessages(numberOfMessagesToFree)
                    }
                }
                is Outcome.Failure -> remoteLog.logger?.e("RemoteLog", "failed to count messages in db", outcome.value)
            }
            // The inDb flag makes the batch upsert happen once per batch, before its first message
            // references its id.
            if (!remoteLog.batchData.inDb) {
                remoteLog.logger?.d("RemoteLog", "batch ${BatchId.format(remoteLog.batchData.id)} inserted to db")
                remoteLog.databaseService.upsertBatch(remoteLog.generateBatchConfig())
            }
            remoteLog.batchData.inDb = true
            val now = System.currentTimeMillis()
            remoteLog.logger?.d(
                "RemoteLog",
                "message $now $message enqueued to batch ${BatchId.format(remoteLog.batchData.id)}"
            )
            var serializedData = message.serializeMessageData()
            // An oversized payload is not dropped silently: it is replaced by a record holding the
            // tag, or "unknown", plus the original size.
            if (serializedData.size > remoteLog.options.messageSizeLimitBytes) {
                remoteLog.logger?.w("RemoteLog", "sendMessage: message too large ${serializedData.size}")
                serializedData = mapOf(
                    "tag" to (message["tag"] ?: "unknown"),
                    "error" to "message too large",
                    "sizeBytes" to serializedData.size
                ).serializeMessageData()
            }
            remoteLog.databaseService.upsertMessage(
                Message(timeReceivedMilli = now, data = serializedData, batchId = remoteLog.batchData.id)
            )
            remoteLog.batchData.currentSize += 1
            // A full batch or an immediate schedule sends right away. Under Interval, the map
            // check makes sure only one timer job is launched per batch id.
            if (remoteLog.batchData.currentSize >= remoteLog.options.maxBatchSize || remoteLog.options.sendingSchedule is ImmediateSendingSchedule) {
                remoteLog.trySendingBatchInternal()
            } else if (remoteLog.options.sendingSchedule is Interval && remoteLog.batchSendingJobs[BatchId(remoteLog.batchData.id)] == null) {
                remoteLog.batchSendingJobs[BatchId(remoteLog.batchData.id)] =
                    GlobalScope.launch(remoteLog.coroutineContextProvider.io) {
                        remoteLog.batchSendingJob()
                    }
            }
        }
    }
}
