/*
 * Contract to start and stop sensor listening; order unenforced here.
 */
package com.selravik.kompis.base.sensor

interface SleepSensorManager {
    fun registerSensorListener()
    fun unregisterSensorListener()
}
