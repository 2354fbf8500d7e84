/*
 * Holds a per-sensor configuration as decoded by kotlinx.serialization and turns it into a
 * SensorsConfig in which every sensor has a SensorConfig. Each of the seven sensor entries is
 * optional in the input. toSensorsConfig fills gaps with fixed fallback values, so later code
 * always receives a config object for every sensor. The class keeps no state beyond the decoded
 * values, and the conversion can be called at any time after decoding.
 */
package me.lanleza.internal.services.dataModel.sensors

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so the serializer uses that default when a sensor's key is
 * missing from the input rather than failing. A partial or empty object therefore still decodes,
 * and the absence is resolved later in toSensorsConfig.
 */
@Serializable
internal data class SensorsConfigResponse(
    val gyroscope: SensorConfigResponse? = null,
    val gyroscopeUncalibrated: SensorConfigResponse? = null,
    val accelerometer: SensorConfigResponse? = null,
    val gameRotation: SensorConfigResponse? = null,
    val magneticField: SensorConfigResponse? = null,
    val magneticFieldUncalibrated: SensorConfigResponse? = null,
    val pressure: SensorConfigResponse? = null
) {
    /**
     * The same mapping is repeated for each sensor, always in the form `entry?.field ?: fallback`.
     * When an entry is null, the safe call yields null and the fallback is used. The fallbacks are
     * 60.0 for the correction threshold, 30.0 for the warning threshold and 0 for the report
     * latency. The same-value threshold falls back to 5.0 for every sensor except pressure, which
     * uses 10.0. forceCriticalPriority has no fallback and stays null. For example, if pressure is
     * absent, its SensorConfig becomes (60.0, 30.0, 10.0, null, 0). The latency is narrowed with
     * toInt() before it is stored.
     */
    fun toSensorsConfig() = SensorsConfig(
        gyroscope = SensorConfig(
            timeJumpCorrectionThresholdsSec = gyroscope?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = gyroscope?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = gyroscope?.sameValueThresholdSec ?: 5.0,
            forceCriticalPriority = gyroscope?.forceCriticalPriority,
            maxReportLatencyMicroSec = gyroscope?.maxReportLatencyMicroSec?.toInt() ?: 0
        ),
        gyroscopeUncalibrated = SensorConfig(
            timeJumpCorrectionThresholdsSec = gyroscopeUncalibrated?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = gyroscopeUncalibrated?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = gyroscopeUncalibrated?.sameValueThresholdSec ?: 5.0,
            forceCriticalPriority = gyroscopeUncalibrated?.forceCriticalPriority,
            maxReportLatencyMicroSec = gyroscopeUncalibrated?.maxReportLatencyMicroSec?.toInt() ?: 0
        ),
        accelerometer = SensorConfig(
            timeJumpCorrectionThresholdsSec = accelerometer?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = accelerometer?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = accelerometer?.sameValueThresholdSec ?: 5.0,
            forceCriticalPriority = accelerometer?.forceCriticalPriority,
            maxReportLatencyMicroSec = accelerometer?.maxReportLatencyMicroSec?.toInt() ?: 0
        ),
        gameRotation = SensorConfig(
            timeJumpCorrectionThresholdsSec = gameRotation?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = gameRotation?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = gameRotation?.sameValueThresholdSec ?: 5.0,
            forceCriticalPriority = gameRotation?.forceCriticalPriority,
            maxReportLatencyMicroSec = gameRotation?.maxReportLatencyMicroSec?.toInt() ?: 0
        ),
        magneticField = SensorConfig(
            timeJumpCorrectionThresholdsSec = magneticField?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = magneticField?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = magneticField?.sameValueThresholdSec ?: 5.0,
            forceCriticalPriority = magneticField?.forceCriticalPriority,
            maxReportLatencyMicroSec = magneticField?.maxReportLatencyMicroSec?.toInt() ?: 0
        ),
        magneticFieldUncalibrated = SensorConfig(
            timeJumpCorrectionThresholdsSec = magneticFieldUncalibrated?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = magneticFieldUncalibrated?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = magneticFieldUncalibrated?.sameValueThresholdSec ?: 5.0,
            forceCriticalPriority = magneticFieldUncalibrated?.forceCriticalPriority,
            maxReportLatencyMicroSec = magneticFieldUncalibrated?.maxReportLatencyMicroSec?.toInt() ?: 0
        ),
        pressure = SensorConfig(
            timeJumpCorrectionThresholdsSec = pressure?.timeJumpCorrectionThresholdsSec ?: 60.0,
            timeJumpWarningThresholdsSec = pressure?.timeJumpWarningThresholdsSec ?: 30.0,
            sameValueThresholdSec = pressure?.sameValueThresholdSec ?: 10.0,
            forceCriticalPriority = pressure?.forceCriticalPriority,
            maxReportLatencyMicroSec = pressure?.maxReportLatencyMicroSec?.toInt() ?: 0
        )
    )
}
