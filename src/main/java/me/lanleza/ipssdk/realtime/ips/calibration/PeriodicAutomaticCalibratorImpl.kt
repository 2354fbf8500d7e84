package me.lanleza.ipssdk.realtime.ips.calibration

import kotlinx.coroutines.Job
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager

/**
 * The calibrations positioning schedules in the background; a new positioning start resets the
 * schedule (the scheduled calibration is cancelled).
 */
internal class PeriodicAutomaticCalibratorImpl(val configManager: RemoteConfigManager) {
    @Volatile
    var scheduledCalibration: Job? = null

    fun reset() {
        scheduledCalibration?.cancel()
        scheduledCalibration = null
    }
}
