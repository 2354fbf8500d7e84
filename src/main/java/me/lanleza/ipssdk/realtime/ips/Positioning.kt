package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.CopyOnWriteArrayList
import me.lanleza.ipssdk.api.listeners.IPSCurrentRestrictedAreaListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSRestrictedArea

/**
 * Positioning's state and its listeners: what the positioning engine reports comes in through
 * the on* calls and goes out to the app's listeners and to proximity.
 */
internal object Positioning {
    const val TAG = "Positioning"

    /** A position counts as locked from this lock progress on. */
    const val LOCK_THRESHOLD = 1.0

    val positioningListeners = CopyOnWriteArrayList<IPSPositioningListener>()
    val restrictedAreaListeners = CopyOnWriteArrayList<IPSCurrentRestrictedAreaListener>()

    /** 0 idle, 1 calibrating, 2 positioning. */
    @Volatile
    var positioningEngineState = 0
        private set

    @Volatile
    var automaticCalibrationEnabled = false

    /** The id of the running session; null while idle. */
    @Volatile
    var sessionId: String? = null

    fun onEngineStateChanged(state: Int) {
        positioningEngineState = state
        positioningListeners.forEach { CoreLogic.safely(it) { onPositioningEngineStateChanged(state) } }
    }

    fun onCalibrationProgress(progress: Double) =
        positioningListeners.forEach { CoreLogic.safely(it) { onCalibrationProgress(progress) } }

    fun onFloorChanged(floor: IPSFloor) = positioningListeners.forEach { CoreLogic.safely(it) { onFloorChanged(floor) } }

    fun onPositionUpdate(position: IPSPosition) {
        positioningListeners.forEach { CoreLogic.safely(it) { onPositionUpdate(position) } }
        Proximity.onPosition(position)
    }

    fun onRestrictedAreaChanged(area: IPSRestrictedArea?) =
        restrictedAreaListeners.forEach { CoreLogic.safely(it) { onCurrentRestrictedAreaChange(area) } }

    fun describePositioningEngineState(state: Int) = when (state) {
        0 -> "idle"
        1 -> "calibrating"
        2 -> "positioning"
        else -> "unknown ($state)"
    }
}
