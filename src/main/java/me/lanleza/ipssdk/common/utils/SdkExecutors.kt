/*
 * Runs the SDK's delayed tasks on one shared scheduler thread.
 */
package me.lanleza.ipssdk.common.utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** The SDK's timer thread, which runs delayed tasks. */
object SdkExecutors {
    /**
     * A daemon thread, so it does not keep the process alive; tasks run one at a time.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "SdkScheduler").apply { isDaemon = true } }

    @JvmStatic
    fun schedule(task: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> = scheduler.schedule(task, delay, unit)
}
