/*
 * Bridges WorkManager to WorkBlock: each scheduled run blocks the worker thread until WorkBlock
 * finishes, then reports success or failure.
 */
package me.lanleza.internal.infra.scheduler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking

class WorkWrapper(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Runs the scheduled work synchronously on the worker thread
        val isSuccess = runBlocking {
            // Hands this worker to WorkBlock; its Boolean result becomes runBlocking's value.
            WorkBlock(this@WorkWrapper).run()
        }
        return if (isSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
