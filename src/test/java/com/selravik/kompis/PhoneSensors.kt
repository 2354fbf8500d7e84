package com.selravik.kompis

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensorManager

/**
 * The phone's motion sensors: an accelerometer, a magnetometer, a gyroscope and a game rotation vector, there from
 * the phone's start (the app and the indoor SDK look for them as they start). What they read is the world's: a run
 * sends the readings ([feel]) the user's steps and turns make. Registered for every test (robolectric.properties).
 */
@Implements(SensorManager::class)
class PhoneSensors : ShadowSensorManager() {
    @Implementation
    override fun getDefaultSensor(type: Int): Sensor? = fitted().let { super.getDefaultSensor(type) }

    @Implementation
    override fun getSensorList(type: Int): List<Sensor> = fitted().let { super.getSensorList(type) }

    private fun fitted() {
        if (super.getSensorList(Sensor.TYPE_ALL).isEmpty()) motion.forEach { addSensor(SensorBuilder.newBuilder().setType(it).build()) }
    }

    companion object {
        private val motion = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GAME_ROTATION_VECTOR)

        /** The phone's sensor of the type reads the values: the apps listening to it hear them. */
        fun feel(type: Int, vararg values: Float) {
            val sensors = ApplicationProvider.getApplicationContext<Application>().getSystemService(SensorManager::class.java)
            val sensor = sensors.getDefaultSensor(type)
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor)
        }
    }
}
