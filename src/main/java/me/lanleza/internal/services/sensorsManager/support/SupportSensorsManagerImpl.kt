/*
 * Android calls the listener with each sensor event, and the newest reading of every sensor, plus
 * locations given to onLocation, is kept in latest. A coroutine started by start wakes at the
 * sampling rate, copies latest into one SensorsDataReading and buffers it. A full buffer is
 * emitted on samples and, with validation on, checked by the health checker, with any faults
 * emitted on errors. The freeze monitor reads latest and the registered set and calls
 * restartSensors. stop undoes start: it unregisters, cancels both coroutines and clears the kept
 * readings.
 */
package me.lanleza.internal.services.sensorsManager.support

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataModel.sensors.SensorConfig
import me.lanleza.internal.services.dataModel.sensors.SensorsManagerConfig
import me.lanleza.internal.services.dataModel.sensors.SensorsManagerConfigResponse
import me.lanleza.internal.services.sensorsManager.SensorFreezeMonitorImpl
import me.lanleza.internal.services.sensorsManager.SensorHealthChecker
import me.lanleza.internal.services.sensorsManager.SensorInformation
import me.lanleza.internal.services.sensorsManager.SensorInformationImpl
import me.lanleza.internal.services.sensorsManager.SensorManagerError
import me.lanleza.internal.services.sensorsManager.SensorSettings
import me.lanleza.internal.services.sensorsManager.sensors.SensorReading
import me.lanleza.internal.services.sensorsManager.sensors.SensorsDataReading
import me.lanleza.internal.services.sensorsManager.sensors.SensorsDataSample
import me.lanleza.internal.services.sensorsManager.sensors.SystemSensor

/**
 * Reads the device's motion and pressure sensors, and the locations handed to it, at the config's
 * sampling rate. Every sensorsDataBufferSize readings make a sample; with validateSamples on, each
 * sample is checked for empty, NaN and stuck sensors.
 */
internal class SupportSensorsManagerImpl(
    context: Context,
    val timeProvider: TimeProvider,
    val logger: Logger,
    private val scope: CoroutineScope,
) : SensorSettings {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Volatile
    var config: SensorsManagerConfig = SensorsManagerConfigResponse(
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
    ).toSensorsManagerConfig()
        private set

    /**
     * Written by the sensor callback and onLocation while the sampler and the freeze monitor read
     * it, hence the concurrent map.
     */
    val latest = ConcurrentHashMap<SystemSensor, SensorReading>()
    /**
     * Holds only sensors whose registerListener call succeeded; isSensorEnabled answers from it,
     * and registerSensors skips what is in it.
     */
    private val registered = ConcurrentHashMap.newKeySet<SystemSensor>()
    /**
     * Guarded by synchronized(buffer) in both takeReading and stop.
     */
    private val buffer = mutableListOf<SensorsDataReading>()
    private val healthChecker = SensorHealthChecker(logger, timeProvider, this)
    private var samplingJob: Job? = null

    /**
     * tryEmit never suspends, so a sample is dropped when collectors fall more than eight behind,
     * and also when nobody collects.
     */
    val samples = MutableSharedFlow<SensorsDataSample>(extraBufferCapacity = 8)
    val errors = MutableSharedFlow<List<SensorManagerError>>(extraBufferCapacity = 8)
    val freezeMonitor = SensorFreezeMonitorImpl(this, scope)

    /** The sensors of the device that the SDK can read. */
    val availableSensors: List<SensorInformation>
        get() = SystemSensor.entries.mapNotNull { sensor ->
            sensorManager.getDefaultSensor(sensor.osSensorType)?.let {
                // A null name or vendor becomes an empty string; a hardware FIFO size above zero
                // counts as batching support.
                SensorInformationImpl(it.name ?: "", sensor, it.vendor ?: "", it.version, it.fifoMaxEventCount > 0)
            }
        }

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val sensor = SystemSensor.from(event.sensor.type)
            // The timestamp is the wall clock at delivery, not the event's own timestamp.
            latest[sensor] = readingOf(sensor, event.values, timeProvider.currentTimeMillis)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    /**
     * The new rate applies from the next sampling delay on, but sensors already registered keep
     * their old period until they are registered again.
     */
    fun onNewConfig(config: SensorsManagerConfig) {
        this.config = config
    }

    /** When the running sensor session started; null while stopped. */
    @Volatile
    var sessionStartTimeMilliUTC: Long? = null
        private set

    /**
     * Cancelling the old job keeps a second start from running two sampling loops. E.g. 50 Hz
     * waits 20 ms between readings.
     */
    fun start() {
        sessionStartTimeMilliUTC = timeProvider.currentTimeMillis
        registerSensors()
        samplingJob?.cancel()
        samplingJob = scope.launch {
            while (isActive) {
                delay((1000 / config.sensorSamplingRateHz).toLong())
                takeReading()
            }
        }
        freezeMonitor.runMonitorTask()
    }

    /**
     * latest is cleared so the next session begins from default zero readings; the buffer is
     * cleared under its lock because a reading may be in progress.
     */
    fun stop() {
        sessionStartTimeMilliUTC = null
        samplingJob?.cancel()
        freezeMonitor.stop()
        sensorManager.unregisterListener(listener)
        registered.clear()
        latest.clear()
        synchronized(buffer) { buffer.clear() }
    }

    /**
     * Unlike sensor readings, a location keeps its own timestamp; a missing altitude is stored as
     * 0.0.
     */
    fun onLocation(location: SystemLocation) {
        latest[SystemSensor.LOCATION] = SensorReading.LocationReading(
            location.latitude, location.longitude, location.altitude ?: 0.0, location.horizontalAccuracy, location.timestampMillis,
        )
    }

    /** Listens again to the given sensors, which stopped sending. */
    fun restartSensors(sensors: List<SystemSensor>) {
        // Removing each sensor from registered lets registerSensors register it again, because
        // that method skips sensors already in the set.
        sensors.forEach { sensor ->
            sensorManager.getDefaultSensor(sensor.osSensorType)?.let { sensorManager.unregisterListener(listener, it) }
            registered.remove(sensor)
        }
        registerSensors()
    }

    private fun registerSensors() {
        // E.g. 50 Hz gives 20000 µs between events.
        val periodMicros = (1_000_000 / config.sensorSamplingRateHz).toInt()
        SystemSensor.entries.filter { it != SystemSensor.LOCATION && it !in registered }.forEach { sensor ->
            if (sensor == SystemSensor.PRESSURE && !config.shouldNeverStopPressure && config.sensorsConfig.pressure.forceCriticalPriority == false) return@forEach
            // A sensor the device lacks never enters registered, so it counts as disabled and the
            // freeze monitor ignores it.
            val osSensor = sensorManager.getDefaultSensor(sensor.osSensorType) ?: return@forEach
            // A failed registration is not recorded, so the next registerSensors call tries it
            // again. With no sensor config, the report latency is 0.
            if (sensorManager.registerListener(listener, osSensor, periodMicros, sensorConfigOf(sensor)?.maxReportLatencyMicroSec ?: 0)) {
                registered.add(sensor)
            }
        }
    }

    /**
     * A sensor with nothing in latest gets its default zeros at time 0, and the as? casts fall
     * back the same way when the stored type differs.
     */
    fun takeReading() {
        val reading = SensorsDataReading(
            gyroReading = latest[SystemSensor.GYROSCOPE] as? SensorReading.GyroscopeReading ?: SensorReading.GyroscopeReading(),
            gyroscopeUncalibratedReading = latest[SystemSensor.GYROSCOPE_UNCALIBRATED] as? SensorReading.GyroscopeUncalibratedReading
                ?: SensorReading.GyroscopeUncalibratedReading(),
            gameRotationVectorReading = latest[SystemSensor.GAME_ROTATION_VECTOR] as? SensorReading.GameRotationVectorReading
                ?: SensorReading.GameRotationVectorReading(),
            accelerometerReading = latest[SystemSensor.ACCELEROMETER] as? SensorReading.AccelerometerReading ?: SensorReading.AccelerometerReading(),
            magneticFieldReading = latest[SystemSensor.MAGNETIC_FIELD] as? SensorReading.MagneticFieldReading ?: SensorReading.MagneticFieldReading(),
            magneticFieldUncalibratedReading = latest[SystemSensor.MAGNETIC_FIELD_UNCALIBRATED] as? SensorReading.MagneticFieldUncalibratedReading
                ?: SensorReading.MagneticFieldUncalibratedReading(),
            pressureReading = latest[SystemSensor.PRESSURE] as? SensorReading.PressureReading ?: SensorReading.PressureReading(),
            locationReading = latest[SystemSensor.LOCATION] as? SensorReading.LocationReading ?: SensorReading.LocationReading(),
            osTimestampNanos = null,
            timestampUnixMillis = timeProvider.currentTimeMillis,
        )
        val sample = synchronized(buffer) {
            buffer.add(reading)
            // synchronized is inline, so this return leaves takeReading itself and nothing is
            // emitted until the buffer is full. E.g. with a size of 3, the first two calls return
            // here and the third builds a sample of three readings.
            if (buffer.size < config.sensorsDataBufferSize) return
            // The sample gets a copy, so clearing the buffer does not empty it.
            SensorsDataSample(buffer.toList()).also { buffer.clear() }
        }
        samples.tryEmit(sample)
        if (config.validateSamples) {
            healthChecker.collectErrors(sample).takeIf { it.isNotEmpty() }?.let { errors.tryEmit(it) }
        }
    }

    override fun isSensorEnabled(sensor: SystemSensor): Boolean = sensor in registered

    /**
     * Converts seconds to milliseconds, e.g. 2 s gives 2000.0. Returns null for LOCATION, which
     * has no sensor config.
     */
    override fun getThresholdMillis(sensor: SystemSensor): Double? = sensorConfigOf(sensor)?.let { it.sameValueThresholdSec * 1000 }

    private fun sensorConfigOf(sensor: SystemSensor): SensorConfig? = with(config.sensorsConfig) {
        when (sensor) {
            SystemSensor.GYROSCOPE -> gyroscope
            SystemSensor.GYROSCOPE_UNCALIBRATED -> gyroscopeUncalibrated
            SystemSensor.ACCELEROMETER -> accelerometer
            SystemSensor.GAME_ROTATION_VECTOR -> gameRotation
            SystemSensor.MAGNETIC_FIELD -> magneticField
            SystemSensor.MAGNETIC_FIELD_UNCALIBRATED -> magneticFieldUncalibrated
            SystemSensor.PRESSURE -> pressure
            SystemSensor.LOCATION -> null
        }
    }

    private fun readingOf(sensor: SystemSensor, v: FloatArray, time: Long): SensorReading {
        // Missing indices read 0.0, e.g. a game rotation event with three values gets w = 0.0.
        fun at(i: Int) = v.getOrNull(i)?.toDouble() ?: 0.0
        return when (sensor) {
            SystemSensor.GYROSCOPE -> SensorReading.GyroscopeReading(at(0), at(1), at(2), time)
            SystemSensor.ACCELEROMETER -> SensorReading.AccelerometerReading(at(0), at(1), at(2), time)
            SystemSensor.MAGNETIC_FIELD -> SensorReading.MagneticFieldReading(at(0), at(1), at(2), time)
            SystemSensor.MAGNETIC_FIELD_UNCALIBRATED -> SensorReading.MagneticFieldUncalibratedReading(at(0), at(1), at(2), at(3), at(4), at(5), time)
            SystemSensor.GAME_ROTATION_VECTOR -> SensorReading.GameRotationVectorReading(at(0), at(1), at(2), at(3), time)
            SystemSensor.PRESSURE -> SensorReading.PressureReading(at(0), time)
            SystemSensor.GYROSCOPE_UNCALIBRATED -> SensorReading.GyroscopeUncalibratedReading(at(0), at(1), at(2), at(3), at(4), at(5), time)
            SystemSensor.LOCATION -> SensorReading.LocationReading(at(0), at(1), at(2), at(3), time)
        }
    }
}
