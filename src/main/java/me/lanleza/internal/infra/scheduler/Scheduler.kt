package me.lanleza.internal.infra.scheduler

import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * Runs background work later, under the given constraints, even when the app is not running.
 */
interface Scheduler : DiProvidable {
    fun schedule(tag: WorkTag, work: Class<out WorkAndroid>, options: ScheduleOptions)
    fun cancel(tag: WorkTag)
}

val String.asWorkTag: WorkTag
    get() = WorkTag(this)
