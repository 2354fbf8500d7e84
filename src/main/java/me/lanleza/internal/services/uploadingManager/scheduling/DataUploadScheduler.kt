package me.lanleza.internal.services.uploadingManager.scheduling

import java.util.concurrent.ConcurrentHashMap
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.scheduler.ExistingWorkPolicy
import me.lanleza.internal.infra.scheduler.ScheduleOptions
import me.lanleza.internal.infra.scheduler.Scheduler
import me.lanleza.internal.infra.scheduler.WorkAndroid
import me.lanleza.internal.infra.scheduler.asWorkTag

/**
 * Wakes an uploader up from a scheduled job. All uploaders share one job: it runs every
 * uploader's cycle, and it is cancelled once no upload item is left.
 */
internal class DataUploadScheduler(
    dataType: String,
    onWakeUp: suspend (DataUploadScheduledWork?, UploadTrigger) -> Unit,
) {
    enum class WakeUpReason { CHARGER_RECEIVER, CONTROL_RECEIVER, SCHEDULED_JOB, AGGRESSIVE_MODE }

    /** Why an upload cycle runs. */
    data class UploadTrigger(val reason: WakeUpReason)

    private val scheduler by lazy { di.get(Scheduler::class) }

    init {
        DataUploadScheduledWork.handlers[dataType] = onWakeUp
    }

    /**
     * Runs the job once a network is available; from within the job, once more after it.
     */
    fun scheduleUploading(work: DataUploadScheduledWork?) {
        val policy = if (work == null) ExistingWorkPolicy.KEEP_EXISTING_AND_DO_NOTHING else ExistingWorkPolicy.APPEND
        scheduler.schedule(TAG, DataUploadScheduledWork::class.java, ScheduleOptions(allowMeteredNetworks = true, requireCharger = false, existingWorkPolicy = policy))
    }

    fun cancelScheduling() {
        scheduler.cancel(TAG)
    }

    companion object {
        private val TAG = "data-uploader".asWorkTag
    }
}

/**
 * The scheduled job of the uploaders; one run wakes each of them.
 */
internal class DataUploadScheduledWork : WorkAndroid() {
    companion object {
        val handlers = ConcurrentHashMap<String, suspend (DataUploadScheduledWork?, DataUploadScheduler.UploadTrigger) -> Unit>()

        init {
            register(DataUploadScheduledWork::class.java) {
                val work = DataUploadScheduledWork()
                handlers.values.forEach { it(work, DataUploadScheduler.UploadTrigger(DataUploadScheduler.WakeUpReason.SCHEDULED_JOB)) }
                true
            }
        }
    }
}
