package me.lanleza.internal.services.sensorsManager

import kotlinx.coroutines.delay

internal class SensorFreezeMonitorTask(
    private val monitor: SensorFreezeMonitorImpl
) {
    /**
     * Waits one monitoring interval, runs the monitor task and then runs the monitor task scheduling again.
     */
    suspend fun execute() {
        // Waits first, so the first check runs one interval after scheduling.
        delay(monitor.monitoringIntervalMillis)
        monitor.monitorTask()
        // Schedules the next run, so checks repeat until scheduling stops.
        monitor.runMonitorTask()
    }
}
