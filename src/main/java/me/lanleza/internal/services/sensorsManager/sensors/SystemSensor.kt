/*
 * Maps each sensor kind the service handles to its Android Sensor type constant and a display
 * label, and finds an entry again from a constant.
 */
package me.lanleza.internal.services.sensorsManager.sensors

import android.hardware.Sensor

internal enum class SystemSensor(val osSensorType: Int, val description: String) {
    GYROSCOPE(Sensor.TYPE_GYROSCOPE, "Gyroscope"),
    ACCELEROMETER(Sensor.TYPE_ACCELEROMETER, "Accelerometer"),
    MAGNETIC_FIELD(Sensor.TYPE_MAGNETIC_FIELD, "Magnetic Field"),
    MAGNETIC_FIELD_UNCALIBRATED(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, "Raw Magnetic Field"),
    GAME_ROTATION_VECTOR(Sensor.TYPE_GAME_ROTATION_VECTOR, "Rotation"),
    PRESSURE(Sensor.TYPE_PRESSURE, "Pressure"),
    GYROSCOPE_UNCALIBRATED(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, "Gyroscope Uncalibrated"),
    /**
     * from(-1) resolves to this entry.
     */
    LOCATION(-1, "Location");

    companion object {
        /**
         * JvmStatic lets Java callers use SystemSensor.from without the Companion.
         */
        @JvmStatic
        fun from(osSensorType: Int): SystemSensor {
            // Throws NoSuchElementException when no entry matches.
            return entries.first { it.osSensorType == osSensorType }
        }
    }
}
