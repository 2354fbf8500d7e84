package me.lanleza.positioningengine.common.models

/** The engine asks for a calibration gesture. */
data class CalibrationNeeded(val reason: Reason, val info: String? = null) {
    enum class Reason { NOT_CALIBRATED, TIMEOUT, MAGNETIC_DISTURBANCE }
}
