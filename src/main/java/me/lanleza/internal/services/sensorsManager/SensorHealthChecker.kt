/*
 * Turns a SensorsDataSample into a list of SensorManagerError values: sensors whose frames are all
 * zero, sensors whose frames contain NaN, and sensors whose value has not changed for longer than
 * a per-sensor threshold. SensorSettings supplies the thresholds. It also says whether each sensor
 * is enabled, which only decides whether a flagged sensor goes in the enabled or the disabled list
 * of an error. Stuck detection keeps state between calls in previousReading, so results depend on
 * the order in which samples arrive, and the first call only seeds that state. The returned list
 * holds at most three errors, in the order empty, NaN, stuck.
 */
package me.lanleza.internal.services.sensorsManager

import java.util.BitSet
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.sensorsManager.sensors.SensorsDataReading
import me.lanleza.internal.services.sensorsManager.sensors.SensorsDataSample
import me.lanleza.internal.services.sensorsManager.sensors.SystemSensor

internal class SensorHealthChecker(
    private val logger: Logger,
    private val timeProvider: TimeProvider,
    private val delegate: SensorSettings
) : SensorErrorChecker {
    
    /**
     * Per-sensor baseline carried from one call to the next. Each field holds the last value seen
     * to change for that sensor, so fields may come from different readings. It is null until a
     * sample with at least one reading has been seen.
     */
    private var previousReading: SensorsDataReading? = null
    
    companion object {}
    
    override fun collectErrors(sample: SensorsDataSample): List<SensorManagerError> {
        val errors = mutableListOf<SensorManagerError>()
        
        val zerodSensors = sample.zeroedSensorTypes
        if (zerodSensors.isNotEmpty()) {
            // Example: a zeroed gyroscope that is enabled and a zeroed pressure sensor that is
            // disabled give one EmptySensorFrame, with the gyroscope OS type in enabledSensors and
            // pressure in disabledSensors. Disabled sensors are reported, not dropped.
            val (enabled, disabled) = zerodSensors.partition(delegate::isSensorEnabled)
            errors.add(
                SensorManagerError.EmptySensorFrame(
                    enabledSensors = enabled.map { it.osSensorType },
                    disabledSensors = disabled.map { it.osSensorType }
                )
            )
        }
        
        // NaN readings get the same enabled/disabled split, computed independently of the zeroed
        // set.
        val nanSensors = sample.hasNaNSensorTypes
        if (nanSensors.isNotEmpty()) {
            val (enabled, disabled) = nanSensors.partition(delegate::isSensorEnabled)
            errors.add(
                SensorManagerError.NaNSensorFrame(
                    enabledSensors = enabled.map { it.osSensorType },
                    disabledSensors = disabled.map { it.osSensorType }
                )
            )
        }
        
        val stuckSensors = mutableListOf<SystemSensor>()
        
        // Stuck detection runs only when a baseline exists. Each unstuck variable starts at the
        // baseline value, so a sensor that no reading in this sample changes keeps exactly the
        // baseline value.
        previousReading?.let { prefReading ->
            var unStuckGyro = prefReading.gyroReading
            var unstuckGyroUncalibrated = prefReading.gyroscopeUncalibratedReading
            var unstuckAcc = prefReading.accelerometerReading
            var unstuckGameRotationVector = prefReading.gameRotationVectorReading
            var unstuckMag = prefReading.magneticFieldReading
            var unstuckMagUncalibrated = prefReading.magneticFieldUncalibratedReading
            var unstuckPressure = prefReading.pressureReading
            var unstuckLocation = prefReading.locationReading
            // One bit per sensor records that a newer differing value was already taken, so older
            // readings cannot overwrite it: bit 0 gyroscope, 7 uncalibrated gyroscope, 1
            // accelerometer, 4 game rotation vector, 3 magnetic field, 2 uncalibrated magnetic
            // field, 6 pressure, 5 location.
            var unstuckSensorsBitSet = BitSet(8)
            
            // newest readings first: per sensor, keep the latest value that differs from the previous reading
            for (reading in sample.readings.reversed()) {
                if (!unstuckSensorsBitSet[0] && !reading.gyroReading.isSameValues(unStuckGyro)) {
                    unStuckGyro = reading.gyroReading
                    unstuckSensorsBitSet.set(0)
                }
                if (!unstuckSensorsBitSet[7] && !reading.gyroscopeUncalibratedReading.isSameValues(unstuckGyroUncalibrated)) {
                    unstuckGyroUncalibrated = reading.gyroscopeUncalibratedReading
                    unstuckSensorsBitSet.set(7)
                }
                if (!unstuckSensorsBitSet[1] && !reading.accelerometerReading.isSameValues(unstuckAcc)) {
                    unstuckAcc = reading.accelerometerReading
                    unstuckSensorsBitSet.set(1)
                }
                if (!unstuckSensorsBitSet[4] && !reading.gameRotationVectorReading.isSameValues(unstuckGameRotationVector)) {
                    unstuckGameRotationVector = reading.gameRotationVectorReading
                    unstuckSensorsBitSet.set(4)
                }
                if (!unstuckSensorsBitSet[3] && !reading.magneticFieldReading.isSameValues(unstuckMag)) {
                    unstuckMag = reading.magneticFieldReading
                    unstuckSensorsBitSet.set(3)
                }
                if (!unstuckSensorsBitSet[2] && !reading.magneticFieldUncalibratedReading.isSameValues(unstuckMagUncalibrated)) {
                    unstuckMagUncalibrated = reading.magneticFieldUncalibratedReading
                    unstuckSensorsBitSet.set(2)
                }
                if (!unstuckSensorsBitSet[6] && !reading.pressureReading.isSameValues(unstuckPressure)) {
                    unstuckPressure = reading.pressureReading
                    unstuckSensorsBitSet.set(6)
                }
                if (!unstuckSensorsBitSet[5] && !reading.locationReading.isSameValues(unstuckLocation)) {
                    unstuckLocation = reading.locationReading
                    unstuckSensorsBitSet.set(5)
                }
                if (unstuckSensorsBitSet.cardinality() == unstuckSensorsBitSet.size()) {
                    break
                }
            }
            // A sensor is checked only when the settings give it a threshold; a null threshold
            // skips the check. The sensor is stuck when its value still equals the baseline and
            // the interval timeProvider reports since that value's timestamp exceeds the
            // threshold. Example: with a threshold of 2000 and an unchanged baseline gyroscope
            // stamped 3000 ms ago, GYROSCOPE is flagged. Any differing gyroscope reading in the
            // sample replaces the baseline and prevents the flag.
            delegate.getThresholdMillis(SystemSensor.GYROSCOPE)?.toLong()?.let { threshold ->
                if (unStuckGyro == prefReading.gyroReading &&
                    timeProvider.timeIntervalSinceNow(unStuckGyro.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.GYROSCOPE)
                }
            }
            // Each remaining sensor repeats the gyroscope check against its own threshold and
            // baseline field.
            delegate.getThresholdMillis(SystemSensor.GYROSCOPE_UNCALIBRATED)?.toLong()?.let { threshold ->
                if (unstuckGyroUncalibrated == prefReading.gyroscopeUncalibratedReading &&
                    timeProvider.timeIntervalSinceNow(unstuckGyroUncalibrated.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.GYROSCOPE_UNCALIBRATED)
                }
            }
            delegate.getThresholdMillis(SystemSensor.GAME_ROTATION_VECTOR)?.toLong()?.let { threshold ->
                if (unstuckGameRotationVector == prefReading.gameRotationVectorReading &&
                    timeProvider.timeIntervalSinceNow(unstuckGameRotationVector.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.GAME_ROTATION_VECTOR)
                }
            }
            delegate.getThresholdMillis(SystemSensor.ACCELEROMETER)?.toLong()?.let { threshold ->
                if (unstuckAcc == prefReading.accelerometerReading &&
                    timeProvider.timeIntervalSinceNow(unstuckAcc.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.ACCELEROMETER)
                }
            }
            delegate.getThresholdMillis(SystemSensor.MAGNETIC_FIELD)?.toLong()?.let { threshold ->
                if (unstuckMag == prefReading.magneticFieldReading &&
                    timeProvider.timeIntervalSinceNow(unstuckMag.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.MAGNETIC_FIELD)
                }
            }
            delegate.getThresholdMillis(SystemSensor.MAGNETIC_FIELD_UNCALIBRATED)?.toLong()?.let { threshold ->
                if (unstuckMagUncalibrated == prefReading.magneticFieldUncalibratedReading &&
                    timeProvider.timeIntervalSinceNow(unstuckMagUncalibrated.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.MAGNETIC_FIELD_UNCALIBRATED)
                }
            }
            delegate.getThresholdMillis(SystemSensor.PRESSURE)?.toLong()?.let { threshold ->
                if (unstuckPressure == prefReading.pressureReading &&
                    timeProvider.timeIntervalSinceNow(unstuckPressure.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.PRESSURE)
                }
            }
            delegate.getThresholdMillis(SystemSensor.LOCATION)?.toLong()?.let { threshold ->
                if (unstuckLocation == prefReading.locationReading &&
                    timeProvider.timeIntervalSinceNow(unstuckLocation.timestampUnixMillis) > threshold
                ) {
                    stuckSensors.add(SystemSensor.LOCATION)
                }
            }
            // Rebuilds the baseline from the per-sensor values just chosen, so each sensor's age
            // keeps being measured from its last change across any number of samples. The last two
            // arguments are fixed at null and 0L rather than taken from any reading.
            previousReading = SensorsDataReading(
                gyroReading = unStuckGyro,
                gyroscopeUncalibratedReading = unstuckGyroUncalibrated,
                gameRotationVectorReading = unstuckGameRotationVector,
                accelerometerReading = unstuckAcc,
                magneticFieldReading = unstuckMag,
                magneticFieldUncalibratedReading = unstuckMagUncalibrated,
                pressureReading = unstuckPressure,
                locationReading = unstuckLocation,
                null,
                0L,
            )
        } ?: run {
            // With no baseline, seeds it from the newest reading and reports no stuck sensors on
            // this call. An empty sample leaves it null.
            previousReading = sample.readings.lastOrNull()
        }
        
        // Stuck sensors are split like the frame errors. A sensor skipped for lack of a threshold
        // never appears here.
        if (stuckSensors.isNotEmpty()) {
            val (enabled, disabled) = stuckSensors.partition(delegate::isSensorEnabled)
            errors.add(
                SensorManagerError.SensorsStuck(
                    enabledSensors = enabled.map { it.osSensorType },
                    disabledSensors = disabled.map { it.osSensorType }
                )
            )
        }
        
        return errors
    }
}
