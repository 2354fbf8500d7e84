/*
 * Gets event tags to the server, either directly or through the database queue. init resets tags
 * left in progress, then drains the queue each time the connection comes back. New tags and
 * scheduled retries drain it as well, all through sendQueued, which the mutex keeps to one run at
 * a time. A failed record gets a higher retry count and is marked new again for a later batch,
 * until it fails more times than the config allows.
 */
package me.lanleza.ipssdk.realtime.services.tag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.common.utils.runtimedata.CommonRuntimeDataProvider
import me.lanleza.ipssdk.realtime.coroutines.handleRequestError
import me.lanleza.ipssdk.realtime.coroutines.handleRequestSuccess
import me.lanleza.ipssdk.realtime.services.tag.model.EventTag
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagRecord
import me.lanleza.ipssdk.realtime.services.tag.model.TagRequest
import me.lanleza.ipssdk.realtime.services.tag.model.TagSendingStatus
import me.lanleza.ipssdk.realtime.services.tag.model.toTagEvent

/**
 * With caching on (the config's default), a tag is queued in the database and sent in batches of
 * the config's size, one request per event type; a failed tag is sent again after the retry
 * interval, and dropped once it failed more than the retry count. With caching off, a tag is sent
 * once and not kept.
 */
internal class EventTaggingManagerImpl(
    private val restService: EventTaggingRestService,
    private val database: EventTaggingDatabase,
    coroutineContextProvider: CoroutineContextProvider,
    private val networkManager: NetworkManager,
    private val runtimeDataProvider: CommonRuntimeDataProvider,
    private val remoteConfigManager: RemoteConfigManager,
    private val eLog: ELog,
    private val logger: Logger,
) : EventTaggingManager {
    /**
     * SupervisorJob keeps one failed send from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)
    /**
     * Connection, new tags and retries can all call sendQueued, so the lock stops two runs from
     * claiming batches at once.
     */
    private val sending = Mutex()
    private var connectionWatch: Job? = null
    private var retry: Job? = null

    /**
     * Read on each use, so config changes apply to the next send.
     */
    private val config get() = remoteConfigManager.realTimeConfig.misc

    override fun init() {
        // A second init replaces the earlier watch rather than adding another.
        connectionWatch?.cancel()
        connectionWatch = scope.launch {
            // Done before the first send, so tags stuck in progress from an earlier process are
            // picked up again.
            database.resetInProgress()
            networkManager.isConnected().filter { it }.collect { sendQueued() }
        }
    }

    override fun sendEventTag(tag: EventTag) {
        scope.launch {
            if (!config.eventTagsCachingEnabled) {
                // With no user, the tag is logged and lost.
                val user = runtimeDataProvider.user ?: return@launch logger.w(TAG, "sendEventTag: no user, tag dropped")
                // The result is discarded, and nothing is stored.
                restService.sendTagData(TagRequest(tag.type.value, listOf(tag.toTagEvent())), user, runtimeDataProvider.userSessionId, Ignored)
                return@launch
            }
            // The space id is null when no user is logged in.
            database.insert(EventTagRecord(tag, runtimeDataProvider.user?.space?.id))
            sendQueued()
        }
    }

    /** Sends the queued tags of the user's space, batch after batch, while connected. */
    private suspend fun sendQueued() = sending.withLock {
        val user = runtimeDataProvider.user ?: return@withLock
        // Checked before each batch, so losing the connection stops the loop.
        while (networkManager.isConnected().value) {
            val batch = database.startBatch(user.space.id, config.eventTagsMaxTagsPerRetry)
            // An empty batch means nothing of this space is left new.
            if (batch.isEmpty()) break
            var failed = false
            // One request per event type, so a batch with three tags of one type and two of
            // another sends two requests.
            batch.groupBy { it.tag.type.value }.forEach { (eventType, records) ->
                val outcome = Outcome()
                restService.sendTagData(TagRequest(eventType, records.map { it.tag.toTagEvent() }), user, runtimeDataProvider.userSessionId, outcome)
                // Every record in a group shares its request's outcome.
                records.forEach { if (outcome.completed) handleRequestSuccess(it) else handleRequestError(it) }
                failed = failed || !outcome.completed
            }
            // A failure ends the round, and later sends take over from here.
            if (failed) break
        }
    }

    /**
     * A sent tag leaves the queue.
     */
    suspend fun onRequestSuccess(record: EventTagRecord) = database.delete(record)

    suspend fun onRequestError(record: EventTagRecord) {
        val retries = record.retries + 1
        // With a maximum of 3, the fourth failure brings retries to 4, and the tag is dropped.
        if (retries > config.eventTagsMaxRetryCount) {
            database.delete(record)
            eLog.w(TAG, "Event tag dropped after $retries failed sends", mapOf("eventType" to record.tag.type.value))
            return
        }
        // Marked new, so a later startBatch picks the tag up again.
        database.update(record.copy(retries = retries).apply { status = TagSendingStatus.NEW })
        scheduleRetry()
    }

    private fun scheduleRetry() {
        // Only one retry waits at a time.
        if (retry?.isActive == true) return
        retry = scope.launch {
            delay((config.eventTagsRetryIntervalSeconds * 1000).toLong())
            // Cleared before sending; otherwise this still-active job would block scheduleRetry
            // for failures in this same send.
            retry = null
            sendQueued()
        }
    }

    /**
     * Counts as success only when onCompleted is called; anything else leaves completed false.
     */
    private class Outcome : IPSCompletionListener {
        var completed = false

        override fun onCompleted() {
            completed = true
        }

        override fun onError(error: IPSError) = Unit
    }

    /**
     * Used for sends without caching, whose result is not acted on.
     */
    private object Ignored : IPSCompletionListener {
        override fun onCompleted() = Unit
        override fun onError(error: IPSError) = Unit
    }

    private companion object {
        const val TAG = "EventTaggingManager"
    }
}
