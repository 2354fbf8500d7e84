/*
 * Pairs calibration info with a flag telling whether producing it succeeded.
 */
package me.lanleza.positioningengine.ondevice.models.calibration

data class EngineCalibrationInfoEngineResult(
    val engineCalibrationInfo: EngineCalibrationInfo,
    val isSuccessful: Boolean
)
