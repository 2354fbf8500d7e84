package me.lanleza.ipssdk.realtime.ips.automatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.ipssdk.realtime.coroutines.ErrorInfoProvider
import me.lanleza.ipssdk.realtime.coroutines.ShouldStopPositioningLambda
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState

/**
 * Stops by itself only a session that positioning started by itself (an auto-start), never one the
 * app started: while such a session runs in its building, the not-locked stopper watches it.
 */
internal class AutomaticSessionStopperImpl(
    private val notLockedSessionStopper: Lazy<AutomaticNotLockedSessionStopper>,
    private val coroutineScope: CoroutineScope,
) {
    /** The building of the running session; null while none runs. */
    @Volatile
    var building: Building? = null
        private set

    private var job: Job? = null

    /** Watches the sessions of the engine, in place of the engine before. */
    fun watch(engine: PositioningEngine?) {
        job?.cancel()
        building = null
        engine ?: return
        job = coroutineScope.launch {
            engine.state.collectLatest { state ->
                val context = (state as? PositioningEngineState.Positioning)?.context
                building = context?.let { loadBuilding(it.buildingId) }
                val data = context?.let { mapOf("buildingId" to it.buildingId, "initiatedBy" to it.initiatedBy.name) }
                if (ShouldStopPositioningLambda(this@AutomaticSessionStopperImpl)(data, Unit)) {
                    notLockedSessionStopper.value.watch(engine)
                }
            }
        }
    }

    /** Whether the session the data describes may be stopped automatically: an auto-start's, in the known building. */
    fun shouldStopPositioning(data: Map<String, String?>?): Boolean =
        data != null && data["initiatedBy"] == InitiatedBy.AUTO_START.name && data["buildingId"] == building?.id

    private suspend fun loadBuilding(buildingId: String): Building? =
        when (val result = CoreLogic.buildingRepository.fetchBuilding(buildingId)) {
            is Outcome.Success -> result.value
            is Outcome.Failure -> {
                CoreLogic.eLog.e(TAG, "No automatic stop: the session's building is not loaded", ErrorInfoProvider(result.value, this)())
                null
            }
        }

    companion object {
        const val TAG = "AutomaticSessionStopper"
    }
}
