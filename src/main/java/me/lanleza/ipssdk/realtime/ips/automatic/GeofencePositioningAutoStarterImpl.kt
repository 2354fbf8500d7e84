/*
 * start loads the buildings, hands them to the live geofence manager, and then combines three
 * inputs: geofence statuses, the state of whichever engine is current, and periodic ticks. Every
 * combined value runs onUpdate. An auto-started session that is positioning is stopped when its
 * building reports Outside. An idle engine with a logged-in user and no active pause auto-starts
 * in the first building reported Inside. A stop or an error calls a pause updater, and
 * autoStartPausedUntilMillis gates the next start.
 */
package me.lanleza.ipssdk.realtime.ips.automatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.internal.services.geofence.models.toGeofenceBuilding
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.common.services.geofencing.LiveGeofenceManagerImpl
import me.lanleza.ipssdk.realtime.coroutines.PauseAfterAutoStopUpdater
import me.lanleza.ipssdk.realtime.coroutines.PauseAfterErrorUpdater
import me.lanleza.ipssdk.realtime.coroutines.PeriodicFlowEmitter
import me.lanleza.ipssdk.realtime.coroutines.StartEnginePositioning
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.FloorSelectionStrategy
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningEngineState

/**
 * Starts positioning by itself in a building the device has stably entered, while no session
 * runs and auto-start isn't paused, and stops the session it started once the device has stably
 * left the building. Auto-start pauses after it stopped a session, after an error, and after the
 * app started positioning itself, each for its configured time.
 */
internal class GeofencePositioningAutoStarterImpl(
    private val liveGeofenceManager: LiveGeofenceManagerImpl,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Both are resolved from di when first read.
     */
    val timeProvider by di.inject<TimeProvider>()
    val configManager by di.inject<RemoteConfigManager>()

    /** No auto-start before this time; null: not paused. */
    val autoStartPausedUntilMillis = MutableStateFlow<Long?>(null)

    /**
     * Holds the watch loop; start and stop cancel it.
     */
    private var job: Job? = null

    /** Watches the geofences of the space's buildings. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        // Only one loop collects at a time; a second start replaces the first.
        job?.cancel()
        job = coroutineScope.launch {
            // A new start (a new login) watches anew, from a fresh location request.
            liveGeofenceManager.stop()
            // On failure the error is logged and the coroutine ends, so the geofences are never
            // started.
            val buildings = when (val result = CoreLogic.buildingRepository.searchBuildings("")) {
                is Outcome.Success -> result.value.map { it.toGeofenceBuilding() }
                is Outcome.Failure -> return@launch CoreLogic.logger.e(TAG, "No buildings to watch: ${result.value.message}")
            }
            // The geofence manager is started before its statuses are collected.
            liveGeofenceManager.start(buildings)
            // When the engine is replaced, flatMapLatest follows the new engine's state; a null
            // engine yields a null state, which onUpdate ignores.
            val engineStates = CoreLogic.engineManager.engine.flatMapLatest { it?.state ?: flowOf(null) }
            // Ticks make combine re-emit the latest statuses and state, so the pause check in
            // onUpdate runs again after a pause ends even when nothing else has changed.
            val ticks = flow { PeriodicFlowEmitter(TICKER_INTERVAL).emitPeriodically(this) }
            combine(liveGeofenceManager.geofenceStatuses, engineStates, ticks) { statuses, state, _ -> statuses to state }
                .collect { (statuses, state) -> onUpdate(statuses, state) }
        }
    }

    /**
     * stop is not suspending, so the geofence manager's suspending stop is launched in the scope.
     */
    fun stop() {
        job?.cancel()
        coroutineScope.launch { liveGeofenceManager.stop() }
    }

    private suspend fun onUpdate(statuses: Map<GeofenceBuilding, BuildingGeofenceStatus>, state: PositioningEngineState?) {
        when (state) {
            is PositioningEngineState.Positioning -> {
                val context = state.context
                // Sessions the app started are never stopped here.
                if (context.initiatedBy != InitiatedBy.AUTO_START) return
                // A building missing from the statuses gives null, and nothing is stopped.
                val status = statuses.entries.firstOrNull { it.key.buildingId == context.buildingId }?.value
                // Only in positioningState 2, so a start or stop already in progress is not
                // interrupted.
                if (status is BuildingGeofenceStatus.Outside && Positioning.positioningState == 2) {
                    CoreLogic.eLog.i(TAG, "Auto-stop: left the building", mapOf("buildingId" to context.buildingId))
                    CoreLogic.stopPositioning(EngineStopReason.OutOfExternalRegion(), null)
                    // The pause keeps the Idle state that follows from starting another session
                    // straight away.
                    PauseAfterAutoStopUpdater(this)(coroutineScope)
                }
            }
            is PositioningEngineState.Idle -> {
                // Skipped while any start request is in flight or no user is logged in.
                if (Positioning.positioningState != 0 || CoreLogic.user == null) return
                // A null pause counts as 0, so it never blocks. Paused until 10000 with the time
                // at 9500, this returns; from 10000 on, it goes ahead.
                if (timeProvider.currentTimeMillis < (autoStartPausedUntilMillis.value ?: 0L)) return
                // Takes the first Inside entry in the map's iteration order; with none, nothing
                // happens.
                val inside = statuses.entries.firstOrNull { it.value is BuildingGeofenceStatus.Inside }?.key ?: return
                autoStart(inside.buildingId)
            }
            else -> {}
        }
    }

    /** The session of an auto-start, on the building's floors as a start without a floor picks them. */
    private suspend fun autoStart(buildingId: String) {
        // Without an engine this returns quietly, with no error and no pause.
        val engine = CoreLogic.engineManager.engine.value ?: return
        val building = CoreLogic.buildingRepository.fetchBuilding(buildingId).successOrNull() ?: return onError("Building $buildingId not loaded")
        // No floor order is given, so the else branch can only be FloorDetectionNotSupported,
        // which falls back to the primary floor.
        val floors = when (val strategy = Positioning.getFloorSelectionStrategy(null, null, building)) {
            is FloorSelectionStrategy.AutoFloorDetection -> strategy.floors
            is FloorSelectionStrategy.Manual -> listOf(strategy.floor)
            else -> listOf(building.primaryFloor)
        }
        // The engine matching the building's engine config supplies the session; a failure logs
        // and pauses.
        val session = when (val result = CoreLogic.engineManager.provideRelevantEngine(engine, configManager.getEngineConfig(building.id))) {
            is Outcome.Success -> result.value.session
            is Outcome.Failure -> return onError(result.value.message)
        }
        CoreLogic.eLog.i(TAG, "Auto-start: entered the building", mapOf("buildingId" to building.id))
        // Set to starting before the engine starts, so updates arriving meanwhile stop at the
        // positioningState check in the Idle branch.
        Positioning.positioningState = 1
        Positioning.floors = floors
        // The building becomes the active one before the engine start.
        CoreLogic.setNewActiveBuilding(building)
        try {
            StartEnginePositioning(null, building, null, false, floors, session, timeProvider.currentTimeMillis, engine)
        } catch (e: Exception) {
            // Reset to idle so that a later update, once the pause has passed, can try again.
            Positioning.positioningState = 0
            onError(e.message ?: "Engine start failed")
        }
    }

    private suspend fun onError(message: String) {
        // Every auto-start failure is logged and then pauses auto-start.
        CoreLogic.eLog.e(TAG, "Auto-start failed", mapOf("errorMessage" to message))
        PauseAfterErrorUpdater(this)(coroutineScope)
    }

    companion object {
        const val TAG = "GeofenceAutoStarter"
        /**
         * The interval passed to the periodic ticker in start.
         */
        const val TICKER_INTERVAL = 1000L
    }
}
