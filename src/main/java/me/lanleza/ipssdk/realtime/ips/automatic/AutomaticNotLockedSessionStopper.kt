package me.lanleza.ipssdk.realtime.ips.automatic

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.realtime.coroutines.PauseAfterAutoStopUpdater
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.ValidationUpdate

/**
 * Stops a session the app did not hold by starting it (an auto-start) once the on-device engine
 * finds the user's position no longer valid, as out of the region positioning serves.
 */
internal class AutomaticNotLockedSessionStopper(
    @JvmField val sessionManager: AutomaticSessionManager,
    private val onDeviceEngineAutoStopDetector: OnDeviceEngineAutoStopDetector,
) {
    /** Suspends while the engine reports; cancel the caller to stop watching. */
    suspend fun watch(engine: PositioningEngine) = engine.validationUpdates.collect(AutomaticStopCollector(this))

    companion object {
        @JvmStatic
        fun `_access$getOnDeviceEngineAutoStopDetector`(stopper: AutomaticNotLockedSessionStopper) = stopper.onDeviceEngineAutoStopDetector
    }
}

/** Tells from the engine's validation of a position whether the session is to stop: a position no longer valid. */
internal class OnDeviceEngineAutoStopDetector {
    fun shouldStop(update: ValidationUpdate) = !update.isValid
}

/**
 * Stops the running session for the automatic stoppers. Auto-start pauses first for its time after
 * an automatic stop, so it doesn't start the session again at once.
 */
internal class AutomaticSessionManager(private val autoStarter: Lazy<GeofencePositioningAutoStarterImpl>) {
    suspend fun stopSession(reason: EngineStopReason) {
        PauseAfterAutoStopUpdater(autoStarter.value)(CoreLogic.scope)
        CoreLogic.eLog.i(AutomaticSessionStopperImpl.TAG, "Auto-stop", mapOf("reason" to reason.description, "buildingId" to CoreLogic.activeBuilding?.id))
        suspendCancellableCoroutine { continuation ->
            CoreLogic.stopPositioning(reason, object : IPSCompletionListener {
                override fun onCompleted() = continuation.resume(Unit)
                override fun onError(error: IPSError) = continuation.resume(Unit)
            })
        }
    }
}
