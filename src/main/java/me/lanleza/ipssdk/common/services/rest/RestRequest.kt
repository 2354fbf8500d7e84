package me.lanleza.ipssdk.common.services.rest

import kotlinx.coroutines.Job
import java.util.UUID

/**
 * Handle to a REST request, backed by a coroutine [Job].
 */
class RestRequest(private val job: Job) {
    /**
     * This is a random id for this handle only, not derived from the job.
     */
    internal val id = UUID.randomUUID().toString()

    /**
     * Cancels the job.
     */
    public fun cancel() {
        // Cancellation is cooperative. isCanceled turns true at once, while isCompleted may stay
        // false until the job finishes unwinding.
        job.cancel()
    }

    /**
     * Returns `true` if this job was cancelled. In the general case, it does not mean that the
     * job has already [completed][isCompleted] -- it can still be finishing its work.
     */
    public val isCanceled: Boolean
        get() = job.isCancelled

    /**
     * Returns `true` if this job was completed.
     */
    public val isCompleted: Boolean get() = job.isCompleted
}
