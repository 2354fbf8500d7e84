/*
 * Describes per-sensor settings in two forms: as received, with every field optional, and after
 * defaults, one per sensor.
 */
package me.lanleza.internal.services.dataModel.sensors

import kotlinx.serialization.Serializable

/**
 * One sensor's section of the sensors config as received; SensorsConfigResponse applies the
 * defaults.
 */
@Serializable
internal data class SensorConfigResponse(
    val timeJumpCorrectionThresholdsSec: Double? = null,
    val timeJumpWarningThresholdsSec: Double? = null,
    val sameValueThresholdSec: Double? = null,
    val forceCriticalPriority: Boolean? = null,
    val maxReportLatencyMicroSec: Long? = null,
)

/**
 * One sensor's settings after defaults; forceCriticalPriority stays nullable, and the report
 * latency is an Int here, a Long as received.
 */
internal data class SensorConfig(
    val timeJumpCorrectionThresholdsSec: Double,
    val timeJumpWarningThresholdsSec: Double,
    val sameValueThresholdSec: Double,
    val forceCriticalPriority: Boolean?,
    val maxReportLatencyMicroSec: Int,
)

/**
 * One SensorConfig for each of seven sensors, so each can be tuned on its own.
 */
internal data class SensorsConfig(
    val gyroscope: SensorConfig,
    val gyroscopeUncalibrated: SensorConfig,
    val accelerometer: SensorConfig,
    val gameRotation: SensorConfig,
    val magneticField: SensorConfig,
    val magneticFieldUncalibrated: SensorConfig,
    val pressure: SensorConfig,
)
