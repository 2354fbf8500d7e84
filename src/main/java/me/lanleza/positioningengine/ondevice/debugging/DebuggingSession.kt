package me.lanleza.positioningengine.ondevice.debugging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.positioningengine.common.CalibrationUpdate
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.common.di
import me.lanleza.positioningengine.ondevice.OnDeviceEngine
import me.lanleza.positioningengine.ondevice.mappingData.MappingData
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building.BuildingInfo.FloorMetadata

/**
 * Positioning from a scripted walk in place of the engine core: while active, a positioning
 * session of the engine plays the walk's segments back, a round every updateDelayMillis, and the
 * engine reports the positions and calibration as the core's. The walk runs while the engine is
 * not idle; a new walk starts from its first segment.
 */
class DebuggingSession internal constructor() : PositioningDebuggingManager {
    val timeProvider: Lazy<TimeProvider> = lazy { di.get(TimeProvider::class) }
    val scope = CoroutineScope(SupervisorJob() + di.get(CoroutineContextProvider::class).default)

    @Volatile
    override var active = false

    override var walk: PositioningDebuggingWalk
        get() = walkFlow.value ?: PositioningDebuggingWalk(false, emptyList())
        set(value) {
            synchronized(this) { walkSegments = value.segments }
            walkFlow.value = value
        }

    val walkFlow = MutableStateFlow<PositioningDebuggingWalk?>(null)
    val stateFlow = MutableStateFlow<PositioningEngineState?>(null)

    /** The building and floor each start asks for. */
    val updates = MutableStateFlow<Pair<MappingData.Building, FloorMetadata>?>(null)
    val startFlag = MutableStateFlow(false)

    @Volatile
    var listener: DebuggingListener? = null
    private var stateForwarding: Job? = null

    @Volatile
    var isWalking = false
    var walkJob: Job? = null

    var building: MappingData.Building? = null
    var floorMetadata: FloorMetadata? = null
    var walkSegments: List<PositioningDebuggingWalkSegment>? = null
    var lastUpdate: PositioningUpdate? = null
    var lockStartTime: Long? = null
    var standStillUpdate: PositioningUpdate? = null

    init {
        scope.launch { CollectNonNullUpdates(this@DebuggingSession).collectUpdates() }
        scope.launch { StateCombiner(this@DebuggingSession)(this) }
    }

    /** The walk plays to this engine, following its state. */
    internal fun attach(engine: OnDeviceEngine) {
        if (listener?.engine === engine) return
        listener = DebuggingListener(engine)
        stateForwarding?.cancel()
        stateForwarding = scope.launch { EngineStateForwarder()(stateFlow, engine) }
    }

    override fun startPositioning(building: MappingData.Building, floor: FloorMetadata) {
        startFlag.value = false
        updates.value = building to floor
    }

    override fun stop() {
        startFlag.value = false
        updates.value = null
    }

    suspend fun awaitStart(flag: MutableStateFlow<Boolean>) {
        flag.first { it }
    }

    /** The session's speed over the round: the distance walked since the last update, per second. */
    fun applyUpdate(update: PositioningUpdate): PositioningUpdate {
        val last = lastUpdate ?: return update
        val seconds = (update.serverTimeMillis - last.serverTimeMillis) / 1000.0
        return if (seconds > 0) update.copy(speed = (update.traveledDistance - last.traveledDistance) / seconds) else update
    }

    companion object {
        const val updateDelayMillis = 1000L
    }
}

/** A start: the walk begins anew on the building and floor asked for. */
internal class FloorCollector(private val session: DebuggingSession) : FlowCollector<Pair<MappingData.Building, FloorMetadata>> {
    override suspend fun emit(value: Pair<MappingData.Building, FloorMetadata>) {
        session.building = value.first
        session.floorMetadata = value.second
        session.walkSegments = session.walk.segments
        session.lastUpdate = null
        session.lockStartTime = null
        session.standStillUpdate = null
        session.startFlag.value = true
    }
}

/** The segment played is done: the next starts with no start time and no held position. */
internal fun consumeSegment(session: DebuggingSession) {
    synchronized(session) { session.walkSegments = session.walkSegments?.drop(1) }
    session.lockStartTime = null
    session.standStillUpdate = null
}

/** The combined walk and state need nothing more once the walk is updated. */
internal class PositioningStateCollector : FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) = Unit
}

/** Where the walk's events go: the engine it plays to, as the engine core's reports. */
class DebuggingListener(val engine: OnDeviceEngine) {
    fun positioningUpdate(update: PositioningUpdate) = engine.onPositionDetermined(update)

    fun calibrationUpdate(update: CalibrationUpdate) = engine.onCalibrationProgress(update.progressPercent, null)
}

/** What a round of the walk gives. */
sealed class DebuggingEvent
