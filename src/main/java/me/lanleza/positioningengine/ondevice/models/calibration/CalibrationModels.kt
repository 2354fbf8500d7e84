package me.lanleza.positioningengine.ondevice.models.calibration

import java.io.Serializable
import me.lanleza.positioningengine.common.models.EngineNumericArray

/** How a calibration came about. */
enum class CalibrationType { GESTURE, AUTOMATIC }

/** The sensors' calibration as the engine core estimated it. */
class CalibrationData(
    val gyroBiasNorm: Double,
    val magneticFieldNorm: Double,
    val gyroBias: EngineNumericArray,
    val magnetometerBias: EngineNumericArray,
    val magnetometerScale: DoubleArray,
    val accelerometerBias: EngineNumericArray,
    val softIron: EngineNumericArray,
    val hardIron: EngineNumericArray,
    val gravity: DoubleArray,
    val rotation: DoubleArray,
    val headingOffsets: DoubleArray,
    val stepModel: DoubleArray,
    val stepLength: Double,
    val stepFrequency: Double,
    val headingOffsetStd: Double,
    val magneticDip: Double,
    val quality: Double,
    val coverage: Double,
    val fullState: FullState,
    val deviceModel: String,
    val calibrationDateIso: String,
) : Serializable

/** The estimated shift of the device's pressure readings. */
class DataShift(
    val estimatedDataShift: Double,
    val estimatedDataShiftStd: Double,
    val estimationVector: EngineNumericArray,
    val pressureBias: Double,
    val pressureBiasStd: Double,
    val lastEstimationTime: Double,
    val lastUpdateTime: Double,
    val quality: Double,
) : Serializable
