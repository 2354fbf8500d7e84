package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.ondevice.models.calibration.EngineCalibrationInfo

/**
 * Gets the EngineCalibrationInfo from calibration/positioning session if exists
 */
class CalibrationInfoGetter(private val engine: OnDeviceEngine) {
    /**
     * Reads from the calibration session, not the engine core. It is null when there is no
     * session.
     */
    suspend fun get(): EngineCalibrationInfo? = engine.calibrationManager.calibrationSession?.calibrationInfo
}
