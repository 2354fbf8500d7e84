/*
 * Callback receiving a sensor type code and one float reading.
 */
package com.selravik.kompis.base.sensor

interface MotionListener {
    fun onSensorChanged(type: Int, value: Float)
}
