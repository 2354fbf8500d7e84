/*
 * Starts the calibrator's scheduling action as a new coroutine in a caller-supplied scope and
 * returns its Job for cancellation.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.realtime.ips.calibration.PeriodicAutomaticCalibratorImpl

internal class AutoCalibrationLauncher(
    private val calibrator: PeriodicAutomaticCalibratorImpl
) {
    fun launch(scope: CoroutineScope): Job {
        return scope.launch {
            // The action gets the launched coroutine's own scope.
            ScheduleAutoCalibrationAction(calibrator)(this)
        }
    }
}
