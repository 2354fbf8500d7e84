/*
 * Translates an operating-system sensor type code into the matching SystemSensor constant. It
 * compares the code against each constant's getOsSensorType value in turn and returns null when no
 * listed constant matches.
 */
package me.lanleza.internal.services.sensorsManager.sensors;

public final class SystemSensorMapper {
    /**
     * The checks run in a fixed order and the first equal code wins. If two constants reported the
     * same code, the earlier check would shadow the later one.
     */
    public static SystemSensor fromOsSensorType(int osSensorType) {
        if (osSensorType == SystemSensor.ACCELEROMETER.getOsSensorType()) {
            return SystemSensor.ACCELEROMETER;
        }
        if (osSensorType == SystemSensor.GYROSCOPE.getOsSensorType()) {
            return SystemSensor.GYROSCOPE;
        }
        if (osSensorType == SystemSensor.MAGNETIC_FIELD_UNCALIBRATED.getOsSensorType()) {
            return SystemSensor.MAGNETIC_FIELD_UNCALIBRATED;
        }
        if (osSensorType == SystemSensor.MAGNETIC_FIELD.getOsSensorType()) {
            return SystemSensor.MAGNETIC_FIELD;
        }
        if (osSensorType == SystemSensor.GAME_ROTATION_VECTOR.getOsSensorType()) {
            return SystemSensor.GAME_ROTATION_VECTOR;
        }
        if (osSensorType == SystemSensor.PRESSURE.getOsSensorType()) {
            return SystemSensor.PRESSURE;
        }
        if (osSensorType == SystemSensor.GYROSCOPE_UNCALIBRATED.getOsSensorType()) {
            return SystemSensor.GYROSCOPE_UNCALIBRATED;
        }
        return null;
    }
}
