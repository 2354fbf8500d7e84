/*
 * Runs one remote log for a URL on its own coroutine scope, where a SupervisorJob keeps one failed
 * coroutine from cancelling the others. sendMessage and flush return at once after launching
 * EnqueueMessageCoroutine or FlushBatchCoroutine. The constructor starts collectors of the
 * network's metered and connected states and registers the scheduled worker's callback. batchData
 * is the current batch shared by these coroutines, and its send time comes from
 * options.sendingSchedule.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.powerManager.PowerManager
import me.lanleza.internal.infra.scheduler.WorkAndroid
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.remoteLog.Interval
import me.lanleza.internal.services.remoteLog.RemoteLog
import me.lanleza.internal.services.remoteLog.RemoteLogManager
import me.lanleza.internal.services.remoteLog.RemoteLogWorker
import me.lanleza.internal.services.remoteLog.database.DatabaseService
import me.lanleza.internal.services.remoteLog.di.RemoteLogInjector
import me.lanleza.internal.services.remoteLog.models.BatchConfig
import me.lanleza.internal.services.remoteLog.models.BatchData
import me.lanleza.internal.services.remoteLog.models.BatchId

/**
 * A remote log for one server URL. Messages are stored in the current batch; a batch is sent when
 * it is full, when its interval has passed, on flush, and when the network comes back. Batches
 * that fail are left to the scheduled RemoteLogWorker.
 */
class RemoteLogImpl internal constructor(
    private val url: String,
    internal val options: RemoteLogOptions,
) : RemoteLog {
    internal val remoteLogManager: RemoteLogManager = RemoteLogInjector.di.get(RemoteLogManager::class)
    internal val databaseService: DatabaseService = RemoteLogInjector.di.get(DatabaseService::class)
    val coroutineContextProvider: CoroutineContextProvider = RemoteLogInjector.di.get(CoroutineContextProvider::class)
    internal val logger get() = RemoteLoggerFactory.logger

    private val scope = CoroutineScope(SingleThreadContextSupplier(this)() + SupervisorJob())
    internal val batchSendingJobs = ConcurrentHashMap<BatchId, Job>()
    /**
     * Created while the object is built, so the first batch's send time counts from construction.
     */
    internal var batchData: BatchData = generateNewBatchData()

    @JvmField
    var connected = false

    @JvmField
    var metered = false

    init {
        // Both flows are collected for as long as the scope lives, with this instance passed to
        // the collector classes. sendSendableBatches reads metered when it queries the stored
        // batches.
        scope.launch { RemoteLogInjector.di.get(NetworkManager::class).isMetered().collect(MeteredStateCollector(this@RemoteLogImpl)) }
        scope.launch { RemoteLogInjector.di.get(NetworkManager::class).isConnected().collect(ConnectionStateCollector(this@RemoteLogImpl)) }
        // When the scheduled work runs it calls sendSendableBatches and gets back whether every
        // sendable batch went out.
        WorkAndroid.register(RemoteLogWorker::class.java) { sendSendableBatches() }
    }

    override fun sendMessage(message: Map<String, Any?>) {
        scope.launch { EnqueueMessageCoroutine(this@RemoteLogImpl, message).run() }
    }

    override fun flush() {
        scope.launch { trySendingBatchInternal() }
    }

    internal fun generateNewBatchData(): BatchData {
        val schedule = options.sendingSchedule
        // Example: Interval(5, SECONDS) gives 5000 ms, so a batch started at time t is due at t +
        // 5000. Any other schedule makes the batch due at once.
        val delayMillis = if (schedule is Interval) schedule.units.toMillis(schedule.interval) else 0L
        return BatchData(System.currentTimeMillis() + delayMillis)
    }

    /**
     * A snapshot of the current batch together with this log's URL and options.
     */
    internal fun generateBatchConfig() = BatchConfig(
        id = batchData.id,
        url = url,
        timeStartedSystemMilli = batchData.timeStarted,
        retries = options.retries,
        timeToSendSystemMilli = batchData.timeToSendThisBatch,
        requireCharger = options.requireCharger,
        allowMeteredNetworks = options.allowMeteredNetworks,
    )

    suspend fun trySendingBatchInternal() {
        FlushBatchCoroutine(this).run()
    }

    /** Sends the batches whose time has come. */
    suspend fun trySendingMessagesInternal() {
        ClearOldBatches(this).invoke()
    }

    /** Waits for the current batch's sending time, then sends what is due. */
    suspend fun batchSendingJob() {
        // A send time already past gives a negative delay, which is raised to 0 so the batch
        // flushes at once. Example: due at 1000 and now 1200 gives delay(0).
        delay((batchData.timeToSendThisBatch - System.currentTimeMillis()).coerceAtLeast(0))
        FlushBatchCoroutine(this).run()
    }

    /** The scheduled work: sends the stored batches that the network and charger allow now. */
    private suspend fun sendSendableBatches(): Boolean {
        val charging = RemoteLogInjector.di.get(PowerManager::class).isCharging().value
        // Success needs every sendable batch to be sent, checked by comparing counts. A failed
        // database query also returns false.
        return when (val batches = databaseService.getSendableBatches(metered, charging)) {
            is Outcome.Success -> remoteLogManager.trySendingMessages(batches.value).size == batches.value.size
            is Outcome.Failure -> false
        }
    }
}
