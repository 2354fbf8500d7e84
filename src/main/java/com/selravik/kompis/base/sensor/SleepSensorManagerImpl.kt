package com.selravik.kompis.base.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Follows the device's accelerometer while registered and hands each reading's strength (the
 * length of the acceleration) to the listener; a device without one reports nothing.
 */
class SleepSensorManagerImpl(context: Context, private val motionListener: MotionListener) :
    SleepSensorManager, SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val accelerometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    override fun registerSensorListener() {
        accelerometer?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
    }

    override fun unregisterSensorListener() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val v = event.values
        val strength = Math.sqrt((v[0] * v[0] + v[1] * v[1] + v[2] * v[2]).toDouble()).toFloat()
        motionListener.onSensorChanged(event.sensor.type, strength)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
