/*
 * Stops a calibration when the calibrator asks, but only when the engine is calibrating and that
 * calibration was started automatically.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.calibration.AutomaticCalibrator
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningEngineState

internal class CalibrationStopDelegate : AutomaticCalibrator.Delegate {

    override fun stopCalibration(reason: EngineStopReason) {
        // A set skip flag turns the call into a no-op.
        if (Positioning.skipAutoCalibrationStop) return
        val engine = Positioning.engineManager.engine.value
        // A missing engine gives a null state, which fails the check below, so nothing is stopped.
        val state = engine?.state?.value
        if (state is PositioningEngineState.Calibrating) {
            // Calibrations with any other initiator are left running.
            if (state.context.initiatedBy == InitiatedBy.AUTO_START) {
                Positioning.stopCalibrationImpl(reason, null)
            }
        }
    }
}
