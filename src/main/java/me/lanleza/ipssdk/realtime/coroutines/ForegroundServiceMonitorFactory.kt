/*
 * Exposes a lambda that builds a new ForegroundServiceMonitorImpl on each call.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.sensorsManager.ForegroundServiceMonitorImpl

object ForegroundServiceMonitorFactory {

    @Suppress("RedundantLambdaArrow")
    val instance = { ForegroundServiceMonitorImpl() }

}
