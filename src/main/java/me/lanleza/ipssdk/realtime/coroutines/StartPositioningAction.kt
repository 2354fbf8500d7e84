/*
 * Starts positioning inside a coroutine. It first checks for a current engine, then for an active
 * building, then asks the engine manager for the engine and session that fit that building's
 * engine config, and finally delegates to CoreLogic.startPositioning. Each failed step logs,
 * records an event, reports an error to the listener and stops. On success the listener is passed
 * to CoreLogic and is not called here.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.utils.toIpsError

internal class StartPositioningAction(
    private val startingPosition: IPSStartingPosition?,
    private val listener: IPSCompletionListener,
    private val entries: List<LocatableInformationEntry>,
    private val forceRestart: Boolean,
    private val location: SystemLocation?,
) {
    suspend fun run() {
        CoreLogic.logger.d(CoreLogic.TAG, "startPositioning() called with: startingPosition = [$startingPosition], listener = [$listener]")
        // Reads the engine flow's current value once, without waiting for a later emission.
        val engine = CoreLogic.engineManager.engine.value
        if (engine == null) {
            CoreLogic.logger.e(CoreLogic.TAG, "startPositioning: unable to complete operation. no engine")
            CoreLogic.eLog.e(CoreLogic.TAG, "Login required before start positioning", mapOf("errorMessage" to "no engine", "errorCode" to 3))
            listener.onError(
                Error("Login required before start positioning", 3, 0)
            )
            return
        }

        val building = CoreLogic.activeBuilding
        if (building == null) {
            CoreLogic.logger.e(CoreLogic.TAG, "startPositioning: can't start positioning without active building.")
            CoreLogic.eLog.e(
                CoreLogic.TAG,
                "Can't start positioning without active building",
                mapOf("errorMessage" to "no active building", "errorCode" to 3)
            )
            // Both early failures use code 3, and the third argument tells them apart: 0 for no
            // engine and 1 for no building.
            listener.onError(
                Error("Can't start positioning without active building.", 3, 1)
            )
            return
        }

        // provideRelevantEngine receives the current engine and this building's config, and the
        // Outcome it returns decides which branch below runs.
        val result = CoreLogic.engineManager.provideRelevantEngine(engine, CoreLogic.configManager.getEngineConfig(building.id))
        if (result is Outcome.Success) {
            val engineData = result.value
            CoreLogic.startPositioning(engineData.engine, engineData.session, building, entries, forceRestart, startingPosition, location, listener)
        }
        // If the outcome is neither Success nor Failure, neither branch runs and the listener is
        // never called.
        if (result is Outcome.Failure) {
            CoreLogic.eLog.e(CoreLogic.TAG, "Engine container can't give an engine", mapOf("errorMessage" to result.value.message))
            listener.onError(
                result.value.toIpsError()
            )
        }
    }
}
