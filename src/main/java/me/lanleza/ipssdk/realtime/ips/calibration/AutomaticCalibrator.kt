package me.lanleza.ipssdk.realtime.ips.calibration

import me.lanleza.positioningengine.common.EngineStopReason

/** Calibrates in the background by itself; its delegate ends such a calibration. */
internal interface AutomaticCalibrator {
    val delegate: Delegate

    interface Delegate {
        fun stopCalibration(reason: EngineStopReason)
    }
}
