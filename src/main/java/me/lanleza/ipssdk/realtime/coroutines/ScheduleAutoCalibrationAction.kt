/*
 * Suspending action that has the periodic automatic calibrator schedule its auto-calibration task,
 * ignoring the scope it is given.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.realtime.ips.calibration.PeriodicAutomaticCalibratorImpl

internal class ScheduleAutoCalibrationAction(
    private val calibrator: PeriodicAutomaticCalibratorImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        calibrator.scheduleAutoCalibrationTask()
    }
}
