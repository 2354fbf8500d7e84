/*
 * Holds an Android Context and builds a new SchedulerAndroid from it each time the injector
 * invokes it.
 */
package me.lanleza.internal.services.remoteLog.di

import android.content.Context
import me.lanleza.internal.infra.scheduler.Scheduler
import me.lanleza.internal.infra.scheduler.SchedulerAndroid

internal class SchedulerFactory(
    private val context: Context
) : () -> Scheduler {
    override fun invoke(): Scheduler {
        return SchedulerAndroid(context)
    }
}
