/*
 * runMonitorTask launches a SensorFreezeMonitorTask holding this monitor, and stop cancels that
 * job. monitorTask reads the manager's config, its latest readings and its registered sensors, and
 * passes any sensor found silent to manager.restartSensors, which listens to it again.
 */
package me.lanleza.internal.services.sensorsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.internal.services.sensorsManager.sensors.SystemSensor
import me.lanleza.internal.services.sensorsManager.support.SupportSensorsManagerImpl

/**
 * With monitorFreezes on, checks every freezeMonitoringIntervalSec that each listened sensor sent
 * within its relevance limit (pressure has its own); sensors that went silent are listened to
 * again.
 */
internal class SensorFreezeMonitorImpl(
    private val manager: SupportSensorsManagerImpl,
    private val scope: CoroutineScope,
) {
    private var job: Job? = null

    /**
     * A setting of 30 gives 30000 ms.
     */
    val monitoringIntervalMillis: Long
        get() = (manager.config.freezeMonitoringIntervalSec * 1000).toLong()

    fun monitorTask() {
        val config = manager.config
        val now = manager.timeProvider.currentTimeMillis
        // A registered sensor with no reading yet counts from time 0, so it is reported at once.
        // E.g. with a 5 s limit, a reading 7000 ms old gives 7000 > 5000, so the sensor is frozen.
        val frozen = SystemSensor.entries.filter { sensor ->
            if (sensor == SystemSensor.LOCATION || !manager.isSensorEnabled(sensor)) return@filter false
            val limitSec = if (sensor == SystemSensor.PRESSURE) config.freezeSensorsDataRelevanceLimitPressureSec else config.freezeSensorsDataRelevanceLimitSec
            val last = manager.latest[sensor]?.timestampUnixMillis ?: 0L
            now - last > limitSec * 1000
        }
        if (frozen.isNotEmpty()) {
            manager.logger.w("SensorFreezeMonitor", "frozen sensors: ${frozen.joinToString { it.description }}")
            manager.restartSensors(frozen)
        }
    }

    fun runMonitorTask() {
        if (!manager.config.monitorFreezes) return
        job = scope.launch { SensorFreezeMonitorTask(this@SensorFreezeMonitorImpl).execute() }
    }

    fun stop() {
        job?.cancel()
    }
}
