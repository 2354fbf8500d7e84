/*
 * Each sensor's reading type lists its numbers in values, so isZero, hasNaN and isSameValues work
 * the same for every sensor. SensorsDataReading holds one reading per sensor, each defaulting to
 * zeros at time 0, and readingOf picks the one for a SystemSensor. SensorsDataSample runs the zero
 * and NaN checks over a whole sampling period through readingOf. The defaults let any reading be
 * built with no arguments.
 */
package me.lanleza.internal.services.sensorsManager.sensors

import kotlinx.serialization.Serializable

/**
 * One value of one sensor, at the wall-clock time it was read. A sensor that gave nothing yet
 * reads as zeros at time 0.
 */
@Serializable
internal sealed class SensorReading {
    /**
     * Wall-clock milliseconds; 0 marks a reading that was never filled.
     */
    abstract val timestampUnixMillis: Long
    /**
     * The order of values is the order of the fields, and isSameValues compares the lists element
     * by element, so two readings match only when every field matches at the same place.
     */
    abstract val values: List<Double>

    /** Same values, whatever the time. */
    fun isSameValues(other: SensorReading?): Boolean = other != null && values == other.values

    /**
     * A never-updated reading with all defaults counts as zero, which is how SensorsDataSample
     * finds sensors that sent nothing over a sample.
     */
    val isZero: Boolean get() = values.all { it == 0.0 }
    /**
     * isNaN is needed because NaN never equals itself, so an equality check would miss it.
     */
    val hasNaN: Boolean get() = values.any { it.isNaN() }

    @Serializable
    data class AccelerometerReading(val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0, override val timestampUnixMillis: Long = 0) : SensorReading() {
        /**
         * Built anew on each call, so values is a fresh list every time it is read.
         */
        override val values get() = listOf(x, y, z)
    }

    @Serializable
    data class GameRotationVectorReading(val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0, val w: Double = 0.0, override val timestampUnixMillis: Long = 0) : SensorReading() {
        override val values get() = listOf(x, y, z, w)
    }

    @Serializable
    data class GyroscopeReading(val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0, override val timestampUnixMillis: Long = 0) : SensorReading() {
        override val values get() = listOf(x, y, z)
    }

    @Serializable
    data class GyroscopeUncalibratedReading(
        val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0,
        val driftX: Double = 0.0, val driftY: Double = 0.0, val driftZ: Double = 0.0,
        override val timestampUnixMillis: Long = 0,
    ) : SensorReading() {
        /**
         * The drift terms are part of values, so isZero needs them to be zero too, and
         * isSameValues compares them as well.
         */
        override val values get() = listOf(x, y, z, driftX, driftY, driftZ)
    }

    @Serializable
    data class LocationReading(
        val latitude: Double = 0.0, val longitude: Double = 0.0, val altitude: Double = 0.0, val horizontalAccuracy: Double = 0.0,
        override val timestampUnixMillis: Long = 0,
    ) : SensorReading() {
        /**
         * Accuracy is among the values, so two locations that differ only in accuracy do not have
         * the same values.
         */
        override val values get() = listOf(latitude, longitude, altitude, horizontalAccuracy)
    }

    @Serializable
    data class MagneticFieldReading(val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0, override val timestampUnixMillis: Long = 0) : SensorReading() {
        override val values get() = listOf(x, y, z)
    }

    @Serializable
    data class MagneticFieldUncalibratedReading(
        val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0,
        val biasX: Double = 0.0, val biasY: Double = 0.0, val biasZ: Double = 0.0,
        override val timestampUnixMillis: Long = 0,
    ) : SensorReading() {
        override val values get() = listOf(x, y, z, biasX, biasY, biasZ)
    }

    @Serializable
    data class PressureReading(val pressure: Double = 0.0, override val timestampUnixMillis: Long = 0) : SensorReading() {
        override val values get() = listOf(pressure)
    }
}

/**
 * The newest reading of every sensor at one moment of the sampling.
 */
@Serializable
internal data class SensorsDataReading(
    val gyroReading: SensorReading.GyroscopeReading = SensorReading.GyroscopeReading(),
    val gyroscopeUncalibratedReading: SensorReading.GyroscopeUncalibratedReading = SensorReading.GyroscopeUncalibratedReading(),
    val gameRotationVectorReading: SensorReading.GameRotationVectorReading = SensorReading.GameRotationVectorReading(),
    val accelerometerReading: SensorReading.AccelerometerReading = SensorReading.AccelerometerReading(),
    val magneticFieldReading: SensorReading.MagneticFieldReading = SensorReading.MagneticFieldReading(),
    val magneticFieldUncalibratedReading: SensorReading.MagneticFieldUncalibratedReading = SensorReading.MagneticFieldUncalibratedReading(),
    val pressureReading: SensorReading.PressureReading = SensorReading.PressureReading(),
    val locationReading: SensorReading.LocationReading = SensorReading.LocationReading(),
    /** The sensor clock (elapsed-realtime nanoseconds) of the moment, when known. */
    val osTimestampNanos: Long? = null,
    val timestampUnixMillis: Long = 0,
) {
    /**
     * The when has no else branch, so every SystemSensor entry needs a branch here; a new entry
     * will not compile until one is added.
     */
    fun readingOf(sensor: SystemSensor): SensorReading = when (sensor) {
        SystemSensor.GYROSCOPE -> gyroReading
        SystemSensor.ACCELEROMETER -> accelerometerReading
        SystemSensor.MAGNETIC_FIELD -> magneticFieldReading
        SystemSensor.MAGNETIC_FIELD_UNCALIBRATED -> magneticFieldUncalibratedReading
        SystemSensor.GAME_ROTATION_VECTOR -> gameRotationVectorReading
        SystemSensor.PRESSURE -> pressureReading
        SystemSensor.GYROSCOPE_UNCALIBRATED -> gyroscopeUncalibratedReading
        SystemSensor.LOCATION -> locationReading
    }
}

/**
 * The readings of one sampling period, in time order.
 */
internal data class SensorsDataSample(val readings: List<SensorsDataReading>) {
    /** Sensors that read zero all through the sample. */
    val zeroedSensorTypes: List<SystemSensor>
        get() = if (readings.isEmpty()) emptyList() else SystemSensor.entries.filter { sensor -> readings.all { it.readingOf(sensor).isZero } }

    /** Sensors that read NaN at least once in the sample. */
    val hasNaNSensorTypes: List<SystemSensor>
        get() = SystemSensor.entries.filter { sensor -> readings.any { it.readingOf(sensor).hasNaN } }
}
