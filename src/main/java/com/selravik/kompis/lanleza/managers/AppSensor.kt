package com.selravik.kompis.lanleza.managers

/** Sensors positioning needs, by the SDK's sensor codes. */
enum class AppSensor {
    ACCELEROMETER, GYROSCOPE, MAGNETOMETER, BAROMETER;

    companion object {
        /** Codes outside 0..3 give null. */
        fun from(code: Int): AppSensor? = entries.getOrNull(code)
    }
}
