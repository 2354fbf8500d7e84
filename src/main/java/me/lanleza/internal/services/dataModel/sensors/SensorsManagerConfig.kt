/*
 * Carries the sensor-manager values of the remote config from a raw, nullable form to a
 * SensorsManagerConfig in which every top-level value is set. SensorsManagerConfigResponse is not
 * serializable; it is built from values passed to its constructor in order, so that order must
 * match the parameter list. toSensorsManagerConfig fills each missing value with a fixed default,
 * and the nested per-sensor section is resolved through SensorsConfigResponse.toSensorsConfig.
 */
package me.lanleza.internal.services.dataModel.sensors

/**
 * The sensor-manager values of the remote config as received (the remote config hands them on
 * positionally); toSensorsManagerConfig applies the defaults.
 */
internal class SensorsManagerConfigResponse(
    val sensorSamplingRateHz: Double?,
    val sensorsDataBufferSize: Int?,
    val freezeSensorsDataRelevanceLimitSec: Double?,
    val freezeSensorsDataRelevanceLimitPressureSec: Double?,
    val useNewSensorManager: Boolean?,
    val monitorFreezes: Boolean?,
    val validateSamples: Boolean?,
    val stopSessionOnSensorError: Boolean?,
    val stopSessionIfSensorDataOutdated: Boolean?,
    val foregroundServiceMonitoringIntervalSec: Double?,
    val freezeMonitoringIntervalSec: Double?,
    val freezeRecoveryWaitingDurationSec: Double?,
    val freezeRestartWaitingDurationSec: Double?,
    val maxSessionLengthMin: Int?,
    val sensorIssuesELogIntervalSec: Double?,
    val sensorsConfig: SensorsConfigResponse?,
    val shouldNeverStopPressure: Boolean?,
) {
    /**
     * A null takes its default and a sent value, even 0 or false, is kept. With nothing sent:
     * 100.0 Hz sampling, a buffer of 100, freeze relevance limits of 2.0 s (10.0 s for pressure),
     * new sensor manager, freeze monitoring and sample validation on, no session stop on sensor
     * errors or outdated data, checks every 5.0 s (foreground service) and 1.0 s (freezes), 3.0 s
     * waits before recovery and restart, 120-minute sessions, issue logs every 60.0 s, and
     * pressure allowed to stop. A missing sensorsConfig is replaced by an empty
     * SensorsConfigResponse, whose toSensorsConfig then supplies every sensor's values.
     */
    fun toSensorsManagerConfig() = SensorsManagerConfig(
        sensorSamplingRateHz = sensorSamplingRateHz ?: 100.0,
        sensorsDataBufferSize = sensorsDataBufferSize ?: 100,
        freezeSensorsDataRelevanceLimitSec = freezeSensorsDataRelevanceLimitSec ?: 2.0,
        freezeSensorsDataRelevanceLimitPressureSec = freezeSensorsDataRelevanceLimitPressureSec ?: 10.0,
        useNewSensorManager = useNewSensorManager ?: true,
        monitorFreezes = monitorFreezes ?: true,
        validateSamples = validateSamples ?: true,
        stopSessionOnSensorError = stopSessionOnSensorError ?: false,
        stopSessionIfSensorDataOutdated = stopSessionIfSensorDataOutdated ?: false,
        foregroundServiceMonitoringIntervalSec = foregroundServiceMonitoringIntervalSec ?: 5.0,
        freezeMonitoringIntervalSec = freezeMonitoringIntervalSec ?: 1.0,
        freezeRecoveryWaitingDurationSec = freezeRecoveryWaitingDurationSec ?: 3.0,
        freezeRestartWaitingDurationSec = freezeRestartWaitingDurationSec ?: 3.0,
        maxSessionLengthMin = maxSessionLengthMin ?: 120,
        sensorIssuesELogIntervalSec = sensorIssuesELogIntervalSec ?: 60.0,
        sensorsConfig = (sensorsConfig ?: SensorsConfigResponse()).toSensorsConfig(),
        shouldNeverStopPressure = shouldNeverStopPressure ?: false,
    )
}

/**
 * The sensor-manager settings after defaults; the units follow the name suffixes (Hz, Sec, Min).
 */
internal data class SensorsManagerConfig(
    val sensorSamplingRateHz: Double,
    val sensorsDataBufferSize: Int,
    val freezeSensorsDataRelevanceLimitSec: Double,
    val freezeSensorsDataRelevanceLimitPressureSec: Double,
    val useNewSensorManager: Boolean,
    val monitorFreezes: Boolean,
    val validateSamples: Boolean,
    val stopSessionOnSensorError: Boolean,
    val stopSessionIfSensorDataOutdated: Boolean,
    val foregroundServiceMonitoringIntervalSec: Double,
    val freezeMonitoringIntervalSec: Double,
    val freezeRecoveryWaitingDurationSec: Double,
    val freezeRestartWaitingDurationSec: Double,
    val maxSessionLengthMin: Int,
    val sensorIssuesELogIntervalSec: Double,
    val sensorsConfig: SensorsConfig,
    val shouldNeverStopPressure: Boolean,
)
