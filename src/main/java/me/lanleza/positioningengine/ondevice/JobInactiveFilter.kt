/*
 * Predicate matching coroutine jobs that are no longer active, for list pruning.
 */
package me.lanleza.positioningengine.ondevice

import kotlinx.coroutines.Job

internal object JobInactiveFilter : (Job) -> Boolean {
    override fun invoke(job: Job): Boolean = !job.isActive
}
