/*
 * A suspending wrapper that runs the calibrator's auto-calibration scheduling in the caller's
 * coroutine and returns when that call returns.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.calibration.PeriodicAutomaticCalibratorImpl

internal class AutoCalibrationTaskRunner(
    private val calibrator: PeriodicAutomaticCalibratorImpl
) {
    suspend fun run() {
        this.calibrator.scheduleAutoCalibrationTask()
    }
}
