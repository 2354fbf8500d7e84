/*
 * Turns each schedule call into a one-time WorkManager request for WorkWrapper and enqueues it as
 * unique work named by the tag. The request carries the work class name as input so that
 * WorkWrapper can find the block registered for it. Cancelling by tag removes that unique work.
 */
package me.lanleza.internal.infra.scheduler

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * Scheduler on WorkManager: each work runs as a WorkWrapper, unique by its tag.
 */
class SchedulerAndroid(private val context: Context) : Scheduler {

    /**
     * Created on the first schedule or cancel.
     */
    private val workManager: WorkManager by lazy {
        try {
            // getInstance throws IllegalStateException when WorkManager has not been initialized.
            WorkManager.getInstance(context)
        } catch (e: IllegalStateException) {
            // No on-start initializer ran (the host disabled it): start WorkManager with defaults.
            WorkManager.initialize(context, Configuration.Builder().build())
            WorkManager.getInstance(context)
        }
    }

    override fun schedule(tag: WorkTag, work: Class<out WorkAndroid>, options: ScheduleOptions) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (options.allowMeteredNetworks) NetworkType.CONNECTED else NetworkType.UNMETERED)
            .setRequiresCharging(options.requireCharger)
            .build()
        val request = OneTimeWorkRequest.Builder(WorkWrapper::class.java)
            .setConstraints(constraints)
            .setInputData(Data.Builder().putString(WORK_CLASS_KEY, work.name).build())
            .addTag(tag.value)
            .build()
        // With the same unique name pending, KEEP drops the new request, REPLACE cancels the old
        // work and APPEND runs the new request after it.
        val policy = when (options.existingWorkPolicy) {
            ExistingWorkPolicy.KEEP_EXISTING_AND_DO_NOTHING -> androidx.work.ExistingWorkPolicy.KEEP
            ExistingWorkPolicy.REPLACE -> androidx.work.ExistingWorkPolicy.REPLACE
            ExistingWorkPolicy.APPEND -> androidx.work.ExistingWorkPolicy.APPEND
        }
        workManager.enqueueUniqueWork(tag.value, policy, request)
    }

    override fun cancel(tag: WorkTag) {
        workManager.cancelUniqueWork(tag.value)
    }

    companion object {
        const val WORK_CLASS_KEY = "work_class"
    }
}
