/*
 * Gives the app static entry points into positioning, most of them thin passthroughs to the shared
 * Positioning state and to CoreLogic. Listeners go into Positioning's lists, and settings and the
 * session id are read or written there. A start runs on CoreLogic's scope: it checks the login,
 * fetches the building, runs the pause updater, then starts through StartPositioningLambda.
 * Stopping goes straight to CoreLogic with a client stop reason.
 */
package me.lanleza.ipssdk.ips

import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.listeners.IPSCurrentRestrictedAreaListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.realtime.coroutines.PauseAfterClientStartUpdater
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.StartPositioningLambda
import me.lanleza.ipssdk.realtime.ips.ValidationService
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.ipssdk.realtime.utils.toIpsError

/** The public facade of positioning in a building. */
object IPSPositioning {
    @JvmStatic
    fun addPositioningListener(listener: IPSPositioningListener) {
        // addIfAbsent makes a repeated add a no-op, so a listener is held once.
        Positioning.positioningListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removePositioningListener(listener: IPSPositioningListener) {
        // Removing a listener that was never added leaves the list unchanged.
        Positioning.positioningListeners.remove(listener)
    }

    @JvmStatic
    fun addCurrentRestrictedAreaListener(listener: IPSCurrentRestrictedAreaListener) {
        Positioning.restrictedAreaListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun isAutomaticCalibrationEnabled() = Positioning.automaticCalibrationEnabled

    @JvmStatic
    fun setAutomaticCalibrationEnabled(enabled: Boolean) {
        Positioning.automaticCalibrationEnabled = enabled
    }

    @JvmStatic
    fun getCurrentSessionId(): String? = Positioning.sessionId

    @JvmStatic
    fun getTestLockThreshold() = Positioning.LOCK_THRESHOLD

    @JvmStatic
    fun describePositioningEngineState(state: Int) = Positioning.describePositioningEngineState(state)

    /**
     * Starts positioning in the building, on the floor of the given order (null: detected). Needs a
     * login, a known building and a floor it has; the listener hears whether the session started.
     */
    @JvmStatic
    fun startPositioning(buildingId: String, floorOrder: Int?, startingPosition: IPSStartingPosition?, listener: IPSCompletionListener?) {
        CoreLogic.scope.launch {
            // A missing login fails first, before any fetch; each failure goes to the listener
            // through ValidationService and ends the coroutine.
            if (CoreLogic.user == null) return@launch ValidationService.safeFailListener(listener, Error("Log in before starting positioning", 1, 2))
            // A failed building fetch reaches the listener as the error converted to IPSError, and
            // positioning does not start.
            val building = when (val result = CoreLogic.buildingRepository.fetchBuilding(buildingId)) {
                is Outcome.Success -> result.value
                is Outcome.Failure -> return@launch ValidationService.safeFailListener(listener, result.value.toIpsError())
            }
            // Runs before the start itself, in the same coroutine, with the automatic starter
            // delegate's value and CoreLogic's scope.
            PauseAfterClientStartUpdater(Positioning.automaticPositioningStarterDelegate.value)(CoreLogic.scope)
            // The fetched building and the current active building are both passed, and the
            // listener goes along to hear the outcome.
            StartPositioningLambda(null, building, listener, floorOrder, startingPosition, CoreLogic.activeBuilding, false)()
        }
    }

    /** Stops the running session, if any. */
    @JvmStatic
    fun stopPositioning(listener: IPSCompletionListener?) = CoreLogic.stopPositioning(EngineStopReason.Client(), listener)
}
