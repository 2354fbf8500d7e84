/*
 * Runs one positioning or calibration session at a time and turns the engine core's callbacks into
 * the public flows. A start takes the starts mutex, stops any running session, sets the new state
 * on the engine's single thread, then enters start, which runs startEngine there. startInternal
 * loads the building and picks the floors, then hands them either to an attached debugging walk or
 * to a new OnDeviceEngineCore that is fed sensor samples. The core's requests and reports come
 * back through the on* methods, which share floorData, building and engineCore with the session.
 * Every failure goes through handleError, which launches a stop, and stopInternal cancels all jobs
 * and returns the state to Idle.
 */
package me.lanleza.positioningengine.ondevice

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.sensorsManager.support.SupportSensorsManagerImpl
import me.lanleza.ipssdk.common.services.elog.SdkELog
import me.lanleza.positioningengine.common.ActiveFloorUpdate
import me.lanleza.positioningengine.common.CalibrationContext
import me.lanleza.positioningengine.common.CalibrationUpdate
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.PositioningContext
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.common.ValidationUpdate
import me.lanleza.positioningengine.common.di
import me.lanleza.positioningengine.common.models.CalibrationNeeded
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.ondevice.debugging.DebuggingSession
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingManager
import me.lanleza.positioningengine.ondevice.mappingData.MappingData
import me.lanleza.positioningengine.ondevice.mappingData.MappingDataProvider
import me.lanleza.positioningengine.ondevice.models.EngineSessionInfo
import me.lanleza.positioningengine.ondevice.models.NewFloorNeeded
import me.lanleza.positioningengine.ondevice.models.NewMapNeeded
import me.lanleza.positioningengine.ondevice.models.OnActiveFloorChanged
import me.lanleza.positioningengine.ondevice.models.calibration.CalibrationRecord
import me.lanleza.positioningengine.ondevice.models.calibration.CalibrationType
import me.lanleza.positioningengine.ondevice.models.calibration.EngineCalibrationInfo

/**
 * The on-device positioning engine. A session loads the building and its floors through the
 * mapping data, then runs the engine core on the device's sensor readings; the core asks for the
 * floors and maps it needs, and its positions, checked against the floors' restricted areas, go
 * out as updates. While positioning debugging is active, its scripted walk stands in for the core
 * (and the sensors). One session at a time; start and stop run on the engine's own thread.
 */
class OnDeviceEngine : PositioningEngine, CoroutineScope {
    /**
     * One thread for the session: the state write in begin, startEngine and stopEngine all run on
     * it, so their steps never interleave with each other.
     */
    private val dispatcher = di.get(CoroutineContextProvider::class).newSingleThreadCoroutineContext()
    /**
     * The SupervisorJob keeps one failed child, such as a floor load or the sensor reader, from
     * cancelling the scope or the other jobs.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher

    val logger: Lazy<Logger> = lazy { di.get(Logger::class) }
    val elog: Lazy<ELog> = lazy { di.get(ELog::class) }
    val eLog: Lazy<ELog> get() = elog
    val metric: ELog by lazy { SdkELog(ELog.Type.METRIC) }
    val timeProvider: Lazy<TimeProvider> = lazy { di.get(TimeProvider::class) }
    val mappingDataProvider: Lazy<MappingDataProvider> = lazy { di.get(MappingDataProvider::class) }
    internal val errorHandler: Lazy<EngineErrorHandler> = lazy { EngineErrorHandler(this) }
    internal val engineErrorHandler: Lazy<EngineErrorHandler> get() = errorHandler
    private val sensors by lazy { di.get(SupportSensorsManagerImpl::class) }
    /**
     * Null when the manager from di is not a DebuggingSession, and then startInternal never takes
     * the debugging path.
     */
    private val debugging by lazy { di.get(PositioningDebuggingManager::class) as? DebuggingSession }

    /** The running downloads and readers of the session. */
    val jobs: MutableList<Job> = CopyOnWriteArrayList()
    internal val sessionInfo = EngineSessionInfo()
    internal val calibrationManager = CalibrationManager()
    internal val performanceMonitor = PerformanceMonitor()

    /**
     * Written by start and stop, and read by the sensor collector on each sample, so a stop is
     * seen at the next sample.
     */
    @Volatile
    var engineCore: OnDeviceEngineCore? = null

    /** The core listens to the floor data as it comes. */
    val positioningListener: OnDeviceEngineCore? get() = engineCore

    private var building: MappingData.Building? = null
    /**
     * Held for the whole of begin, so two starts called together run one after the other and never
     * overlap.
     */
    private val starts = Mutex()
    /**
     * Keyed by floor id. Floor loads launched as separate jobs write it, while positions and floor
     * changes read it, so it has to take concurrent access.
     */
    private val floorData = ConcurrentHashMap<String, MappingData.FloorFullData>()
    /**
     * The restricted area that the last validation update reported, or null for none. It is
     * cleared at each start, so the first position outside every area emits nothing.
     */
    private var restrictedAreaId: String? = null

    private val _state = MutableStateFlow<PositioningEngineState>(PositioningEngineState.Idle())
    override val state: StateFlow<PositioningEngineState> = _state.asStateFlow()
    val positioningState: StateFlow<PositioningEngineState> get() = state

    /**
     * Updates go out through tryEmit, which never suspends. With no subscriber an update is
     * dropped, and once the 64-slot buffer of a slow subscriber is full, tryEmit returns false and
     * that update is lost.
     */
    private val _positioningUpdates = MutableSharedFlow<PositioningUpdate>(extraBufferCapacity = 64)
    override val positioningUpdates: SharedFlow<PositioningUpdate> = _positioningUpdates.asSharedFlow()
    private val _validationUpdates = MutableSharedFlow<ValidationUpdate>(extraBufferCapacity = 16)
    override val validationUpdates: SharedFlow<ValidationUpdate> = _validationUpdates.asSharedFlow()
    private val _calibrationUpdates = MutableSharedFlow<CalibrationUpdate>(extraBufferCapacity = 16)
    override val calibrationUpdates: SharedFlow<CalibrationUpdate> = _calibrationUpdates.asSharedFlow()
    /**
     * Replay of 1, so a subscriber that arrives late still gets the current active floor.
     */
    private val _activeFloorUpdates = MutableSharedFlow<ActiveFloorUpdate>(replay = 1, extraBufferCapacity = 4)
    override val activeFloorUpdates: SharedFlow<ActiveFloorUpdate> = _activeFloorUpdates.asSharedFlow()
    private val _debugInfo = MutableSharedFlow<Map<String, Any?>>(extraBufferCapacity = 16)
    override val debugInfo: SharedFlow<Map<String, Any?>> = _debugInfo.asSharedFlow()
    /**
     * Starts at NOT_CALIBRATED. onCalibrationProgress sets it to null once a calibration's info is
     * stored, and calibrationNeededHandler can set any value.
     */
    private val _calibrationNeeded = MutableStateFlow<CalibrationNeeded?>(CalibrationNeeded(CalibrationNeeded.Reason.NOT_CALIBRATED))
    override val calibrationNeeded: StateFlow<CalibrationNeeded?> = _calibrationNeeded.asStateFlow()
    val calibrationNeededHandler = CalibrationNeededHandler { _calibrationNeeded.value = it }

    override suspend fun startPositioning(context: PositioningContext) =
        begin(PositioningEngineState.Positioning(context))

    override suspend fun startCalibration(context: CalibrationContext) =
        begin(PositioningEngineState.Calibrating(context))

    /** A start waits for the one before it; a new session replaces the running one. */
    private suspend fun begin(newState: PositioningEngineState) {
        starts.withLock {
            // A running session is stopped inside the lock, so the new one never starts on top of
            // it.
            if (state.value !is PositioningEngineState.Idle) stop(EngineStopReason.Custom("New session"))
            // The state is switched on the engine thread. startInternal then reads it to choose
            // between positioning and calibration.
            withContext(dispatcher) {
                elog.value.i(TAG, "Start session", newState.logDescription())
                _state.value = newState
            }
            // Suspends until start's block finishes. If the block completes without suspending,
            // its result returns here directly.
            suspendCoroutineUninterceptedOrReturn<Any?> { start(EngineStartContinuation(this, it)) }
        }
    }

    override suspend fun stop(reason: EngineStopReason) {
        // Stopping an idle engine does nothing, so repeated stops, or a stop launched by
        // handleError after a stop, are harmless.
        if (state.value is PositioningEngineState.Idle) return
        elog.value.i(TAG, "Stop session", state.value.logDescription() + ("reason" to reason.toString()))
        suspendCoroutineUninterceptedOrReturn<Any?> { stop(EngineStopContinuation(this, it)) }
    }

    /** The start as its continuation enters it: runs the start, or, resumed, ends it. */
    fun start(continuation: Continuation<Any?>): Any? {
        // A label with its sign bit set marks a continuation that is re-entering after a resume.
        // That entry only ends the call with Unit and does not start the engine again.
        val resumed = continuation is EngineStartContinuation && continuation.label and Int.MIN_VALUE != 0
        if (resumed) return Unit
        // startEngine runs on the engine thread, whatever thread begin was called from.
        val block: suspend () -> Any? = { withContext(dispatcher) { startEngine() } }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** The stop as its continuation enters it: runs the stop, or, resumed, ends it. */
    fun stop(continuation: Continuation<Any?>): Any? {
        if (continuation is EngineStopContinuation) {
            if (continuation.label and Int.MIN_VALUE != 0) return Unit
            // The continuation keeps this engine for its resume.
            continuation.savedEngine = this
        }
        val block: suspend () -> Any? = { withContext(dispatcher) { stopEngine() } }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    internal suspend fun startInternal() {
        val startTimeMillis = timeProvider.value.currentTimeMillis
        // Resets the previous session's error, info, cached floors and reported area before any
        // loading. Otherwise isEngineOkay or the restricted-area checks could act on stale data.
        errorHandler.value.reset()
        sessionInfo.clear()
        floorData.clear()
        restrictedAreaId = null
        when (val current = state.value) {
            is PositioningEngineState.Positioning -> {
                val context = current.context
                // A failed building load is passed to handleError and ends the start before
                // anything else is set up.
                val building = when (val outcome = mappingDataProvider.value.getBuildingData(context.buildingId)) {
                    is Outcome.Success -> outcome.value
                    is Outcome.Failure -> return handleError(outcome.value)
                }
                this.building = building
                // Floors keep the building's order, and only those listed in initialFloorIds stay.
                // For example, building floors [A, B, C] with initialFloorIds {C, A} give [A, C],
                // and A is the floor debugging starts on.
                val floors = building.buildingInfo.floors.filter { it.floorId in context.initialFloorIds }
                if (floors.isEmpty()) {
                    elog.value.e(TAG, "Building doesn't contain floorIds", MissingFloorIdsMessage(building, current)())
                    return handleError(PositioningEngineError.MissingFloors("Building doesn't contain floorIds"))
                }
                populateMaps(startTimeMillis, floors, building)
                // populateMaps reports its failures through handleError, so the start stops here
                // if any load failed.
                if (!errorHandler.value.isEngineOkay()) return
                val debugging = debugging
                // An active debugging session replaces the core. The return skips sensors.start,
                // so the walk runs without sensor readings.
                if (debugging != null && debugging.active) {
                    debugging.attach(this)
                    return debugging.startPositioning(building, floors.first())
                }
                val core = OnDeviceEngineCore(this)
                engineCore = core
                // Only the chosen floors whose data is in floorData by now reach the core.
                // mapNotNull drops the others.
                core.startPositioning(floors.mapNotNull { floorData[it.floorId] }, context.startPosition, startTimeMillis)
            }

            is PositioningEngineState.Calibrating -> {
                val core = OnDeviceEngineCore(this)
                engineCore = core
                core.startCalibration(startTimeMillis)
            }

            is PositioningEngineState.Idle -> return
        }
        // Calibration also gets here, so sensors feed the core in both kinds of session.
        sensors.start()
        // Added to jobs, so stopInternal cancels the reader along with the loads.
        jobs += launch {
            sensors.samples.collect { sample ->
                val core = engineCore ?: return@collect
                // The whole sample is timed as one measurement, however many readings it holds.
                performanceMonitor.measure { sample.readings.forEach(core::process) }
            }
        }
    }

    internal suspend fun stopInternal() {
        val stopped = state.value
        // Jobs are cancelled before the sensors and the core stop, so no reader or load keeps
        // calling into a core that is stopping.
        jobs.forEach { it.cancel() }
        jobs.clear()
        sensors.stop()
        debugging?.stop()
        engineCore?.stop()
        // Clearing the core and building makes later core requests and sensor samples no-ops:
        // onNewFloorNeeded and onNewMapNeeded return early without a building.
        engineCore = null
        building = null
        // Idle is set only after the teardown, so a new begin sees the old session as still
        // running until it is fully stopped.
        _state.value = PositioningEngineState.Idle()
        logger.value.d(TAG, "Session stopped: $stopped")
    }

    fun cacheFloorData(floorData: MappingData.FloorFullData) {
        // A later load of the same floor id replaces the earlier data.
        this.floorData[floorData.floorMetadata.floorId] = floorData
    }

    fun onFloorDataLoaded(floorData: MappingData.FloorFullData) = cacheFloorData(floorData)

    fun handleFloorLoadError(error: PositioningEngineError) = handleError(error)

    /** A failure of the session: logged, the engine marked not okay and the session stopped. */
    fun handleError(error: PositioningEngineError) {
        logger.value.e(TAG, "Engine error: ${error.message}")
        elog.value.e(TAG, "Engine error", mapOf("errorMessage" to error.message))
        errorHandler.value.onError(error)
        // The stop is launched rather than awaited, so this non-suspending method can be called
        // from any callback. The stop itself runs later on the engine's scope.
        launch { stop(EngineStopReason.Error(error)) }
    }

    /**
     * Any other exception is wrapped as an EngineCoreError, with its message or "Engine error"
     * when the message is null.
     */
    fun handleError(error: Exception) =
        handleError(error as? PositioningEngineError ?: PositioningEngineError.EngineCoreError(error.message ?: "Engine error"))

    /** What the core asks for and reports. */
    fun onNewFloorNeeded(request: NewFloorNeeded) {
        // Requests that arrive without a building, as in calibration or after a stop, are ignored.
        if (building == null) return
        val requestedAtMillis = timeProvider.value.currentTimeMillis
        jobs += launch {
            // The load runs as a job of the session, so a stop cancels it.
            suspendCoroutineUninterceptedOrReturn<Any?> { loadFloor(request, requestedAtMillis, FloorLoadContinuation(this@OnDeviceEngine, it)) }
        }
    }

    /**
     * The load of a floor the core asked for, as its continuation enters it: keeps the session it
     * was asked in and runs the load, or, resumed, ends it.
     */
    fun loadFloor(request: NewFloorNeeded?, requestedAtMillis: Long, continuation: Continuation<Any?>): Any? {
        if (continuation is FloorLoadContinuation) {
            if (continuation.label and Int.MIN_VALUE != 0) return Unit
            continuation.savedEngine = this
            // Snapshots the session at the time of the request: the building, the state, the
            // request, the floor's metadata (null if the building has no such floor id) and the
            // request time.
            continuation.building = building
            continuation.state = state.value
            continuation.value = request
            continuation.floorMetadata = building?.buildingInfo?.floors?.firstOrNull { it.floorId == request?.floorId }
            continuation.timestamp = requestedAtMillis
        }
        val buildingId = building?.buildingInfo?.buildingId
        // No load happens without a request or a building id. The call just ends with Unit.
        if (request == null || buildingId == null) return Unit
        val block: suspend () -> Any? = { loadFloor(buildingId, request.floorId, request.priority) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    fun onNewMapNeeded(request: NewMapNeeded) {
        // Map requests are likewise ignored without a building. Each download becomes a
        // cancellable job of the session.
        val buildingId = building?.buildingInfo?.buildingId ?: return
        jobs += launch { MapDownloadContinuation(this@OnDeviceEngine, buildingId, request.floorId, request.mapId, request.priority).run() }
    }

    fun onActiveFloorChanged(change: OnActiveFloorChanged) {
        // Only floors already in floorData are reported. A change to a floor whose data has not
        // loaded is dropped.
        val floor = floorData[change.floorId]?.floorMetadata ?: return
        elog.value.i(TAG, "Active floor changed", FloorMappingLambda(floor)())
        _activeFloorUpdates.tryEmit(ActiveFloorUpdate(floor.floorId, floor.floorIndex))
    }

    fun onPositionDetermined(update: PositioningUpdate) {
        _positioningUpdates.tryEmit(update)
        // Positions without a floor id, or on a floor with no cached data, are checked against no
        // areas and so count as outside all of them.
        val areas = update.floorId?.let { floorData[it] }?.restrictedAreas.orEmpty()
        // The first area whose polygon contains the point wins when areas overlap. The vertices
        // are converted to Double coordinates for the test.
        val area = areas.firstOrNull { IndoorCoordinate(update.x, update.y).isPointInsidePolygon(it.vertices.map { v -> IndoorCoordinate(v.x.toDouble(), v.y.toDouble()) }) }
        // Emits only on a change. For example, entering area "R1" emits once, the following
        // positions inside it emit nothing, and leaving it emits one update with a null area.
        if (area?.id != restrictedAreaId) {
            restrictedAreaId = area?.id
            _validationUpdates.tryEmit(
                ValidationUpdate(area == null, area?.let { "In restricted area ${it.name}" }, area?.id, update.timeDeterminedMillis)
            )
        }
    }

    fun onCalibrationProgress(progressPercent: Double, info: EngineCalibrationInfo?) {
        _calibrationUpdates.tryEmit(CalibrationUpdate(progressPercent))
        if (info != null) {
            // The session id comes from the calibration context, or is empty when the engine is
            // not calibrating.
            val sessionId = (state.value as? PositioningEngineState.Calibrating)?.context?.sessionId.orEmpty()
            calibrationManager.store(CalibrationRecord(timeProvider.value.currentTimeMillis, sessionId, info, CalibrationType.GESTURE))
            // Storing a calibration clears the need for one. Debugging progress passes null info
            // and never clears it.
            _calibrationNeeded.value = null
        }
    }

    fun onDebugInfo(info: Map<String, Any?>) {
        _debugInfo.tryEmit(info)
    }

    companion object {
        const val TAG = "OnDeviceEngine"
    }
}

/** Takes what the engine asks of the user: a calibration. */
fun interface CalibrationNeededHandler {
    fun calibrationNeeded(needed: CalibrationNeeded)
}

/** Whether the session may go on: not after an error of the engine. */
internal class EngineErrorHandler(private val engine: OnDeviceEngine) {
    @Volatile
    var lastError: PositioningEngineError? = null
        private set

    /**
     * The engine counts as okay until onError records an error, and reset at the start of a
     * session clears it again.
     */
    fun isEngineOkay() = lastError == null

    fun onError(error: PositioningEngineError) {
        lastError = error
    }

    fun reset() {
        lastError = null
    }
}

/** The calibrations the engine made: the running calibration session and the last stored one. */
internal class CalibrationManager {
    @Volatile
    var calibrationSession: CalibrationRecord? = null
        private set

    fun store(record: CalibrationRecord) {
        // Only the last record is kept. Each store replaces the previous one.
        calibrationSession = record
    }
}

/** How long the core takes over the sensor samples. */
internal class PerformanceMonitor {
    private var samples = 0L
    private var totalNanos = 0L

    @Synchronized
    fun measure(block: () -> Unit) {
        val start = System.nanoTime()
        block()
        totalNanos += System.nanoTime() - start
        samples++
    }

    /**
     * The Long division truncates to whole nanoseconds before the conversion. For example,
     * 7,000,000 ns over 3 samples gives 2,333,333 ns, which is 2.333333 ms. With no samples the
     * average is 0.0.
     */
    @Synchronized
    fun getPerformanceReport(): Map<String, Any> =
        mapOf("samples" to samples, "averageProcessingMillis" to if (samples == 0L) 0.0 else totalNanos / samples / 1e6)
}
