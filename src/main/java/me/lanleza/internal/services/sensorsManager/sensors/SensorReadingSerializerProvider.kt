/*
 * Builds by hand the kotlinx.serialization polymorphic serializer for the sealed SensorReading
 * hierarchy, pairing each listed subclass with its own generated serializer. The object is itself
 * a no-argument function type, so it can be passed wherever a serializer factory is expected, and
 * each invoke builds a fresh serializer instance.
 */
package me.lanleza.internal.services.sensorsManager.sensors

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in is required because SealedClassSerializer is marked as internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal object SensorReadingSerializerProvider : () -> SealedClassSerializer<SensorReading> {
    override fun invoke(): SealedClassSerializer<SensorReading> {
        // The two arrays are matched by position, so their order must agree and their lengths must
        // be equal. A new SensorReading subtype must be added to both, or encoding or decoding it
        // fails at run time.
        return SealedClassSerializer(
            "me.lanleza.internal.services.sensorsManager.sensors.SensorReading",
            baseClass = SensorReading::class,
            subclasses = arrayOf(
                SensorReading.AccelerometerReading::class,
                SensorReading.GameRotationVectorReading::class,
                SensorReading.GyroscopeReading::class,
                SensorReading.GyroscopeUncalibratedReading::class,
                SensorReading.LocationReading::class,
                SensorReading.MagneticFieldReading::class,
                SensorReading.MagneticFieldUncalibratedReading::class,
                SensorReading.PressureReading::class
            ),
            subclassSerializers = arrayOf(
                SensorReading.AccelerometerReading.serializer(),
                SensorReading.GameRotationVectorReading.serializer(),
                SensorReading.GyroscopeReading.serializer(),
                SensorReading.GyroscopeUncalibratedReading.serializer(),
                SensorReading.LocationReading.serializer(),
                SensorReading.MagneticFieldReading.serializer(),
                SensorReading.MagneticFieldUncalibratedReading.serializer(),
                SensorReading.PressureReading.serializer()
            )
        )
    }
}
