package me.lanleza.internal.services.sensorsManager.sensors;

public final class SystemSensorMapper {
    /**
     * Returns the first SystemSensor whose OS sensor type equals the argument, checked in this
     * fixed order. If two constants ever share a type, the earlier one wins. Returns null for any
     * unlisted type, so callers must handle null.
     */
    public static SystemSensor fromOsSensorType(int osSensorType) {
        SystemSensor sensor = SystemSensor.ACCELEROMETER;
        if (osSensorType == sensor.getOsSensorType()) {
            return sensor;
        }
        SystemSensor sensor2 = SystemSensor.GYROSCOPE;
        if (osSensorType == sensor2.getOsSensorType()) {
            return sensor2;
        }
        SystemSensor sensor3 = SystemSensor.MAGNETIC_FIELD_UNCALIBRATED;
        if (osSensorType == sensor3.getOsSensorType()) {
            return sensor3;
        }
        SystemSensor sensor4 = SystemSensor.MAGNETIC_FIELD;
        if (osSensorType == sensor4.getOsSensorType()) {
            return sensor4;
        }
        SystemSensor sensor5 = SystemSensor.GAME_ROTATION_VECTOR;
        if (osSensorType == sensor5.getOsSensorType()) {
            return sensor5;
        }
        SystemSensor sensor6 = SystemSensor.PRESSURE;
        if (osSensorType == sensor6.getOsSensorType()) {
            return sensor6;
        }
        SystemSensor sensor7 = SystemSensor.GYROSCOPE_UNCALIBRATED;
        if (osSensorType == sensor7.getOsSensorType()) {
            return sensor7;
        }
        return null;
    }
}
