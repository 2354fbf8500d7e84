/*
 * Maps each of the engine's three calibration-needed reasons onto the enum value of the same name;
 * the when has no else, so every engine reason must have a branch here.
 */
package me.lanleza.ipssdk.realtime.ips

import me.lanleza.positioningengine.common.models.CalibrationNeeded

/** Why the engine asks for a calibration gesture. */
internal enum class CalibrationReason {
    NOT_CALIBRATED, TIMEOUT, MAGNETIC_DISTURBANCE;

    companion object {
        fun from(reason: CalibrationNeeded.Reason) = when (reason) {
            CalibrationNeeded.Reason.NOT_CALIBRATED -> NOT_CALIBRATED
            CalibrationNeeded.Reason.TIMEOUT -> TIMEOUT
            CalibrationNeeded.Reason.MAGNETIC_DISTURBANCE -> MAGNETIC_DISTURBANCE
        }
    }
}
