package me.lanleza.internal.services.sensorsManager

import me.lanleza.internal.services.sensorsManager.sensors.SensorsDataSample
import me.lanleza.internal.services.sensorsManager.sensors.SystemSensor

/** A sensor of the device, as Android describes it. */
internal interface SensorInformation {
    val name: String
    val type: SystemSensor
    val vendor: String
    val version: Int
    val batchingSupported: Boolean
}

/** Which sensors are sampled, and after how long without a change a sensor counts as stuck. */
internal interface SensorSettings {
    fun isSensorEnabled(sensor: SystemSensor): Boolean
    fun getThresholdMillis(sensor: SystemSensor): Double?
}

internal interface SensorErrorChecker {
    fun collectErrors(sample: SensorsDataSample): List<SensorManagerError>
}

/** A fault found in a sample; the sensors are given by their OS sensor type. */
internal sealed class SensorManagerError {
    abstract val enabledSensors: List<Int>
    abstract val disabledSensors: List<Int>

    data class EmptySensorFrame(override val enabledSensors: List<Int>, override val disabledSensors: List<Int>) : SensorManagerError()
    data class NaNSensorFrame(override val enabledSensors: List<Int>, override val disabledSensors: List<Int>) : SensorManagerError()
    data class SensorsStuck(override val enabledSensors: List<Int>, override val disabledSensors: List<Int>) : SensorManagerError()
}
