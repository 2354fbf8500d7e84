package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.ondevice.models.calibration.EngineCalibrationInfoEngineResult

/**
 * Gets the EngineCalibrationInfoEngineResult from the engine core only
 * if the engine is in calibrating/positioning state
 * */
internal class CalibrationInfoFetcher(private val engine: OnDeviceEngine) {

    /**
     * The exhaustive `when` means a new engine state must be handled here. Null comes back both
     * when idle and when there is no engine core.
     */
    suspend fun fetch(): EngineCalibrationInfoEngineResult? = when (engine.positioningState.value) {

        is PositioningEngineState.Calibrating,
        is PositioningEngineState.Positioning -> engine.engineCore?.getCalibrationInfo()

        is PositioningEngineState.Idle -> null

    }
}
