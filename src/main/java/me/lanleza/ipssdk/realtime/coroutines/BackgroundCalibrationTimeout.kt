/*
 * Waits for the configured background calibration timeout, then calls onCalibrationTimeout;
 * cancelling the coroutine during the wait skips that call.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.delay
import me.lanleza.ipssdk.realtime.ips.calibration.PeriodicAutomaticCalibratorImpl

internal suspend fun PeriodicAutomaticCalibratorImpl.BackgroundCalibrationTimeout() {
    val config = configManager.config.value
        .realTime
        .positioning
        .backgroundCalibrationTimeoutMillis
    delay(config)
    onCalibrationTimeout()
}
