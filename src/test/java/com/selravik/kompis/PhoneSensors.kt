package com.selravik.kompis

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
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

    // The app's threads register and unregister listeners while the run's readings go out: one at a time, as on a phone.
    @Implementation
    override fun registerListener(listener: SensorEventListener, sensor: Sensor, rate: Int) = synchronized(this) { super.registerListener(listener, sensor, rate) }

    @Implementation
    override fun registerListener(listener: SensorEventListener, sensor: Sensor, rate: Int, handler: Handler?) = synchronized(this) { super.registerListener(listener, sensor, rate, handler) }

    @Implementation
    override fun registerListener(listener: SensorEventListener, sensor: Sensor, rate: Int, latency: Int) = synchronized(this) { super.registerListener(listener, sensor, rate, latency) }

    @Implementation
    override fun registerListener(listener: SensorEventListener, sensor: Sensor, rate: Int, latency: Int, handler: Handler?) =
        synchronized(this) { super.registerListener(listener, sensor, rate, latency, handler) }

    @Implementation
    override fun unregisterListener(listener: SensorEventListener, sensor: Sensor) = synchronized(this) { super.unregisterListener(listener, sensor) }

    @Implementation
    override fun unregisterListener(listener: SensorEventListener) = synchronized(this) { super.unregisterListener(listener) }

    private fun fitted() {
        if (super.getSensorList(Sensor.TYPE_ALL).isEmpty()) motion.forEach { addSensor(SensorBuilder.newBuilder().setType(it).build()) }
    }

    companion object {
        private val motion = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GAME_ROTATION_VECTOR)

        /** The phone's sensor of the type reads the values: the apps listening to it hear them. */
        fun feel(type: Int, vararg values: Float) {
            val sensors = ApplicationProvider.getApplicationContext<Application>().getSystemService(SensorManager::class.java)
            val sensor = sensors.getDefaultSensor(type)
            shadowOf(sensors).let { synchronized(it) { it.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor) } }
        }
    }
}
