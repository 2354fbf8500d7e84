/*
 * Sends stored log batches to their URLs and schedules background work for batches that did not go
 * out. trySendingMessages walks the batches in order and calls sendBatch on each. sendBatch reads
 * the batch's messages from the database, posts them as one JSON body, and then either deletes the
 * batch or saves it again with one fewer retry left. Batches that were not sent are grouped under
 * a work tag built from their network and charger needs, so each tag has at most one pending job.
 */
package me.lanleza.internal.services.remoteLog

import kotlinx.coroutines.sync.Mutex
import me.lanleza.internal.infra.rest.HttpContent
import me.lanleza.internal.infra.rest.HttpRequestBody
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.scheduler.ExistingWorkPolicy
import me.lanleza.internal.infra.scheduler.ScheduleOptions
import me.lanleza.internal.infra.scheduler.Scheduler
import me.lanleza.internal.infra.scheduler.asWorkTag
import me.lanleza.internal.infra.serializerJson.serializeToJsonString
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.remoteLog.database.DatabaseService
import me.lanleza.internal.services.remoteLog.di.RemoteLogInjector
import me.lanleza.internal.services.remoteLog.models.BatchConfig
import me.lanleza.internal.services.remoteLog.models.BatchId
import me.lanleza.internal.services.remoteLog.utils.deserializeMessageData
import me.lanleza.internal.services.remoteLog.utils.nestedPrimitiveListToJsonElement
import unnamed.RemoteLoggerFactory

internal class RemoteLogManager : DiProvidable {
    private val databaseService: DatabaseService by RemoteLogInjector.di.inject(DatabaseService::class)
    private val restService: RestService by RemoteLogInjector.di.inject(RestService::class)
    private val scheduler: Scheduler by RemoteLogInjector.di.inject(Scheduler::class)

    val sendLock = Mutex()
    val retryLock = Mutex()

    /**
     * Returns the ids of batches reported as sent, including empty batches that were removed
     * without posting; a failing batch does not stop the loop.
     */
    suspend fun trySendingMessages(batches: List<BatchConfig>): List<BatchId> {
        val sentBatches = mutableListOf<BatchId>()
        RemoteLoggerFactory.logger?.d(TAG, "trySendingMessages() called with batches $batches")
        batches.forEach { b ->
            val sent = sendBatch(b)
            if (sent) {
                sentBatches.add(BatchId(b.id))
            } else {
                // If work with the same tag is already pending, this request is ignored, so
                // several failing batches with the same needs share one job.
                val options = ScheduleOptions(
                    allowMeteredNetworks = b.allowMeteredNetworks,
                    requireCharger = b.requireCharger,
                    existingWorkPolicy = ExistingWorkPolicy.KEEP_EXISTING_AND_DO_NOTHING
                )
                val meter = if (b.allowMeteredNetworks) {
                    "yesMetered"
                } else {
                    "noMetered"
                }
                val charger = if (b.requireCharger) {
                    "yesCharger"
                } else {
                    "noCharger"
                }
                // For example, allowMeteredNetworks=false with requireCharger=true gives
                // "noMeteredyesCharger", one of four possible tags.
                val tag = (meter + charger).asWorkTag
                RemoteLoggerFactory.logger?.d(TAG, "scheduling with tag - $tag")
                scheduler.schedule(tag, RemoteLogWorker::class.java, options)
            }
        }
        RemoteLoggerFactory.logger?.d(TAG, "trySendingMessages() ending after sending ${sentBatches.size} batches: $batches")
        return sentBatches
    }

    private suspend fun sendBatch(batch: BatchConfig): Boolean {
        // A failed read returns false before the retry count is touched, so the batch keeps all
        // its retries.
        val results = when (val outcome = databaseService.getMessages(batch.id)) {
            is Outcome.Success -> outcome.value
            is Outcome.Failure -> return false
        }
        // An empty batch is deleted and reported as sent, so no retry is scheduled. A failed
        // read keeps the batch and reports it unsent, so work is scheduled to try again.
        if (results.isNullOrEmpty()) {
            databaseService.removeBatch(batch.id)
            return true
        }
        // Each stored message is decoded and the whole list is combined into a single JSON
        // element, so the batch is sent in one POST.
        val mapped = results.map { it.data.deserializeMessageData() }
        val postData = mapped.nestedPrimitiveListToJsonElement().serializeToJsonString()
        val response = restService.postReturningUnit {
            setContentType(HttpContent.CONTENT_APPLICATION_JSON)
            url(batch.url)
            body(HttpRequestBody.String(postData))
            setShouldReportRequest(false)
        }
        val sent = response.isSuccess()

        // The count drops on every attempt, whether it succeeds or not. A batch with retries=1
        // that fails reaches 0 and is removed. It still returns false, so a worker is scheduled
        // even though the batch is gone.
        batch.retries--

        if (sent) {
            RemoteLoggerFactory.logger?.d(TAG, "batch sent successfully (${batch.id})")
            databaseService.removeBatch(batch.id)
        } else if (batch.retries <= 0) {
            RemoteLoggerFactory.logger?.d(TAG, "no more retries (${batch.id})")
            databaseService.removeBatch(batch.id)
        } else {
            RemoteLoggerFactory.logger?.d(TAG, "retries left - ${batch.retries} (${batch.id})")
            // Saves the lowered count so that the next worker run starts from it.
            databaseService.upsertBatch(batch)
        }

        return sent
    }

    companion object {
        private const val TAG = "RemoteLogManager"
    }
}
