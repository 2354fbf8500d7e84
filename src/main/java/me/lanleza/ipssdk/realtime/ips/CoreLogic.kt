/*
 * Holds the SDK's runtime state behind the facades and runs their requests on one IO coroutine
 * scope. A login sets the domain, authenticates and hands the spaces to onLoginCoroutine. If this
 * login's session id is then in the runtime data, it starts the engine state and config watchers,
 * once each. observeEngine collects the engine's flows into collectors, and the handlers here turn
 * those reports into Positioning's state and callbacks. Start, calibration and stop requests act
 * on the engine and answer the app's completion listener, mostly through safely, which logs what
 * listeners throw.
 */
package me.lanleza.ipssdk.realtime.ips

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.building.BuildingLayout
import me.lanleza.internal.services.dataManager.building.Floor
import me.lanleza.internal.services.dataManager.buildingCoordinateConverter.CoordinateConverter
import me.lanleza.internal.services.dataManager.buildingCoordinateConverter.CoordinateConverterService
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.internal.services.dataManager.plai.PlaiRepository
import me.lanleza.internal.services.sensorsManager.SensorIssuesELogSender
import me.lanleza.internal.services.sensorsManager.support.SupportSensorsManagerImpl
import me.lanleza.internal.services.systemStateManager.SystemStateManagerImpl
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataWithSvgImage
import me.lanleza.ipssdk.realtime.utils.models.FloorImageDataModel
import me.lanleza.ipssdk.realtime.utils.models.OffsetModel
import me.lanleza.ipssdk.realtime.coroutines.ActiveFloorCollector
import me.lanleza.ipssdk.realtime.coroutines.CalibrationUpdateCollector
import me.lanleza.ipssdk.realtime.coroutines.ConfigUpdateCollector
import me.lanleza.ipssdk.realtime.coroutines.EngineStateWatcher
import me.lanleza.ipssdk.realtime.coroutines.NetworkStateListener
import me.lanleza.ipssdk.realtime.coroutines.PositionLockedCollector
import me.lanleza.ipssdk.realtime.coroutines.PositioningLockCheck
import me.lanleza.ipssdk.realtime.coroutines.PositioningStateCollector
import me.lanleza.ipssdk.realtime.coroutines.PositioningUpdateWatcher
import me.lanleza.ipssdk.realtime.coroutines.RestrictedAreaCollector
import me.lanleza.ipssdk.realtime.coroutines.StartPositioningAction
import me.lanleza.ipssdk.realtime.coroutines.StartEnginePositioning
import me.lanleza.ipssdk.realtime.coroutines.SystemStateManagerFactory
import me.lanleza.ipssdk.realtime.coroutines.refreshCaches
import me.lanleza.ipssdk.realtime.utils.models.Position
import me.lanleza.navigation.common.NavigationManager
import me.lanleza.positioningengine.common.CalibrationContext
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.ondevice.StartPosition
import me.lanleza.positioningengine.ondevice.models.OnDeviceEngineSession
import me.lanleza.positioningengine.support.OnDeviceSessionsUploadManager
import me.lanleza.positioningengine.support.engineManager.EngineManager
import me.lanleza.positioningengine.support.engineManager.EngineManagerImpl
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager
import me.lanleza.internal.services.dataManager.region.RegionRepository
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.elog.MetricImpl
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import me.lanleza.ipssdk.common.factories.MetricFactory
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.common.utils.runtimedata.CommonRuntimeDataProvider
import me.lanleza.ipssdk.realtime.utils.toIpsError

/**
 * The SDK's core behind the public facades: the logged-in user, the data repositories and the
 * scope the facades' requests run in (listeners are called from it).
 */
internal object CoreLogic {
    const val TAG = "CoreLogic"

    /**
     * Each lazy service is fetched from the DI container on first use and then kept, so DI must be
     * set up before any of them is touched.
     */
    val logger: Logger by lazy { di.get(Logger::class) }
    val eLog: ELog by lazy { di.get(ELog::class) }
    val timeProvider: TimeProvider by lazy { di.get(TimeProvider::class) }
    val metric: MetricImpl by lazy { MetricFactory.instance() }
    val navigationManager: NavigationManager by lazy { di.get(NavigationManager::class) }
    val configManager: RemoteConfigManager by lazy { di.get(RemoteConfigManager::class) }
    val buildingRepository: BuildingRepository by lazy { di.get(BuildingRepository::class) }
    val floorMetadataRepository: FloorMetadataRepository by lazy { di.get(FloorMetadataRepository::class) }
    val regionRepository: RegionRepository by lazy { di.get(RegionRepository::class) }
    val dataPreloaderManager: DataPreloadingManager by lazy { di.get(DataPreloadingManager::class) }
    val floorTransitionsRepository: FloorTransitionsRepository by lazy { di.get(FloorTransitionsRepository::class) }
    /** The obstacles' polygons, which positions and product locations are snapped onto. */
    val obstaclesPolygonsFinderRepository: ObstaclesRepository by lazy { di.get(ObstaclesRepository::class) }
    val coordinateConverterRepository: CoordinateConverter by lazy { CoordinateConverterService() }
    /**
     * Read through Content, so both use the same lazily fetched repository.
     */
    val plaiRepository: PlaiRepository get() = Content.plaiRepository

    val engineManager: EngineManager by lazy { di.get(EngineManagerImpl::class) }
    val systemStateManager: SystemStateManagerImpl by lazy { SystemStateManagerFactory.instance() }
    val sensorsDataProvider: SupportSensorsManagerImpl by lazy { di.get(SupportSensorsManagerImpl::class) }
    val sensorIssuesELogSender by lazy { SensorIssuesELogSender(sensorsDataProvider, eLog, timeProvider, scope) }
    val utils: PositioningGeofenceChecker get() = Positioning.positioningGeofenceChecker

    /** The upload of a session's data: the engine's session upload manager, registered with its services. */
    val supportEngineUploadManager: OnDeviceSessionsUploadManager?
        get() = runCatching { di.get(OnDeviceSessionsUploadManager::class) }.getOrNull()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and the other jobs in it;
     * everything launched here, listener calls included, runs on IO dispatcher threads.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The building positioning runs in, and the floor it runs on (null while detecting it). */
    @Volatile
    var activeBuilding: Building? = null
        private set

    /**
     * Changed by onActiveFloorChanged to a floor found in activeBuilding; onCalibrationNeeded
     * reads its order.
     */
    @Volatile
    var activeFloor: Floor? = null

    /**
     * These hold running jobs so a later call can skip or cancel them: engineObservation is
     * replaced on each observeEngine, engineWatch and configWatch are started once, and
     * cacheRefreshment is replaced on each setup.
     */
    private var engineObservation: Job? = null
    private var engineWatch: Job? = null
    private var configWatch: Job? = null
    private var cacheRefreshment: Job? = null

    /** The logged-in user; null until a login succeeds. */
    @Volatile
    var user: User? = null

    val currentUser: User? get() = user

    /** Whether the app is in the background; a login brings it to the foreground. */
    @Volatile
    var isBackground = true

    /**
     * Logs in on the domain with the key, then (the login coroutine) loads the remote config of the
     * key's first space, prepares the engine and starts a login session; the listener gets the key's
     * spaces, or the error that stopped it. A login that went through starts the engine watch, the
     * geofence auto-starter and the periodic calibrator.
     */
    fun login(userName: String, apiKey: String, domain: String, listener: IPSLoginListener) {
        // Built before the coroutine starts and passed on to onLoginCoroutine.
        val candidate = Core.LoginCandidate(userName, apiKey, domain)
        scope.launch {
            di.get(SdkLanlezaApiProvider::class).setDomain(Domain(domain))
            // A failed login ends the coroutine once the listener hears the error converted by
            // toIpsError; nothing else starts.
            val spaces = when (val result = di.get(AuthManager::class).login(Credentials(apiKey, userName))) {
                is Outcome.Success -> result.value
                is Outcome.Failure -> return@launch notify(listener, result.value.toIpsError())
            }
            // An empty space list counts as a failed login: the listener gets an error and no
            // session starts.
            if (spaces.isEmpty()) return@launch notify(listener, Error("The API key gives no space", 1, 1))
            // A fresh id for this attempt, compared below to tell whether this login's session is
            // the current one.
            val sessionId = UUID.randomUUID().toString()
            onLoginCoroutine(spaces, candidate, sessionId, listener)
            // If the runtime data's user doesn't carry this attempt's session id once
            // onLoginCoroutine returns, everything below is skipped.
            if (di.get(CommonRuntimeDataProvider::class).user?.sessionId != sessionId) return@launch
            // The ?: keeps a single engine watch and a single config watch across repeated logins.
            engineWatch = engineWatch ?: scope.launch { EngineStateWatcher()(this) }
            configWatch = configWatch ?: scope.launch { configManager.config.collect(ConfigUpdateCollector) }
            // Unlike the two watches, the geofence auto-starter and the periodic calibrator are
            // started on every login that gets this far.
            Positioning.automaticPositioningStarterDelegate.value.start()
            Positioning.periodicAutomaticCalibrator.start(scope)
        }
    }

    /**
     * With periodic refreshing on in the config, the caches are refreshed (and the config reloaded)
     * each period from now; each new config sets this up anew.
     */
    @Synchronized
    fun setupAutomaticCacheRefreshment() {
        // Cancelling first leaves at most one timer loop from this method; with refreshing
        // disabled, the old loop is stopped and nothing replaces it.
        cacheRefreshment?.cancel()
        val misc = configManager.realTimeConfig.misc
        if (!misc.enablePeriodicCacheRefreshing) return
        // Example: 2 hours gives 2 × 3,600,000 = 7,200,000 ms between refreshes.
        val periodMillis = (misc.periodicCacheRefreshingTimeHours * TimeUnit.HOURS.toMillis(1)).toLong()
        cacheRefreshment = scope.launch {
            while (true) {
                // The delay comes before the first refresh, so nothing runs at setup; the loop
                // ends only when its job is cancelled.
                delay(periodMillis)
                // Its own job: the config it loads sets this timer up anew, which must not cancel it.
                scope.launch { refreshCaches() }
            }
        }
    }

    fun onLoginProcessFailed(error: IPSError, listener: IPSLoginListener) {
        logger.e(TAG, "Login failed: ${error.message}")
        notify(listener, error)
    }

    /** The engine's reports go to positioning's listeners, its lock state to the system state. */
    fun observeEngine(engine: PositioningEngine?) {
        // Cancelling the previous job also stops its child collectors, so only one engine is
        // observed at a time; a null engine just ends the observation.
        engineObservation?.cancel()
        engine ?: return
        engineObservation = scope.launch {
            // The lock check is recomputed on each state or update emission, and
            // distinctUntilChanged passes only changes of its result to the collector.
            launch { engine.state.combine(engine.positioningUpdates, PositioningLockCheck::check).distinctUntilChanged().collect(PositionLockedCollector.INSTANCE) }
            launch { engine.state.collect(PositioningStateCollector) }
            // Each flow has its own child coroutine, so one collector suspending doesn't hold up
            // the others.
            launch { PositioningUpdateWatcher(engine).watch() }
            launch { engine.activeFloorUpdates.collect(ActiveFloorCollector.INSTANCE) }
            launch { engine.calibrationUpdates.collect(CalibrationUpdateCollector.INSTANCE) }
            launch { engine.calibrationNeeded.collect(CalibrationNeededCollector.INSTANCE) }
            launch { engine.validationUpdates.collect(RestrictedAreaCollector) }
        }
    }

    /** The building's floors with their obstacles' outlines, which product locations snap onto. */
    suspend fun getBuildingLayout(buildingId: String) = BuildingLayout.load(buildingId)

    /**
     * The floor's SVG plan with its scale and offset, turned so that the building's axes lie as
     * the building is rotated from north (null when the floor has no plan).
     */
    suspend fun createFloorMapFromSVG(floor: FloorMetadataWithSvgImage) =
        buildingRepository.fetchBuilding(floor.metadata.buildingId).map { building ->
            floor.metadata.svgImage?.let { image ->
                FloorImageDataModel(
                    building.id, floor.metadata.id, floor.image, image.pixelToMeter,
                    Math.toDegrees(building.rotationToEnu), OffsetModel(image.offset.x, image.offset.y),
                )
            }
        }

    /**
     * The only way activeBuilding changes, since its setter is private; onActiveFloorChanged
     * searches this building's floors.
     */
    fun setNewActiveBuilding(building: Building) {
        activeBuilding = building
    }

    /** One try of a start request: the engine and its session, then the session on the floors. */
    suspend fun startPositioning(
        useStoredCalibration: Boolean,
        floors: List<Floor>,
        startingPosition: IPSStartingPosition?,
        location: SystemLocation?,
        listener: IPSCompletionListener,
    ) = StartPositioningAction(startingPosition, listener, floors, false, location).run()

    /**
     * Starts the given engine session on the floors; unless forced, it completes at once when the
     * engine is already positioning.
     */
    suspend fun startPositioning(
        engine: PositioningEngine,
        session: OnDeviceEngineSession,
        building: Building,
        floors: List<Floor>,
        forceRestart: Boolean,
        startingPosition: IPSStartingPosition?,
        location: SystemLocation?,
        listener: IPSCompletionListener,
    ) {
        // Here and below the listener is called directly, not through safely, so what it throws
        // reaches the caller.
        if (!forceRestart && engine.state.value is PositioningEngineState.Positioning) return listener.onCompleted()
        StartEnginePositioning(location, building, startingPosition, true, floors, session, timeProvider.currentTimeMillis, engine)
        listener.onCompleted()
    }

    /** A calibration session the app asked for on the engine's session; a running one stays unless forced to restart. */
    suspend fun startCalibration(
        engine: PositioningEngine,
        session: OnDeviceEngineSession,
        forceRestart: Boolean,
        configKey: String?,
        listener: IPSCompletionListener,
    ) {
        // Already calibrating and not forced: completes without touching the engine.
        if (!forceRestart && engine.state.value is PositioningEngineState.Calibrating) return safely(listener) { onCompleted() }
        // configKey is only logged; the calibration context carries just the session and a client
        // initiator.
        eLog.i(TAG, "Start calibration", mapOf("configKey" to configKey, "forceRestart" to forceRestart))
        engine.startCalibration(CalibrationContext(session, InitiatedBy.CLIENT))
        safely(listener) { onCompleted() }
    }

    /**
     * Only x and y come from the app's starting position; the other arguments are fixed.
     */
    fun toStartPosition(position: IPSStartingPosition) = StartPosition(position.x, position.y, 1.0, null, true)

    /** Stops the running session, if any; the listener hears when it stopped. */
    fun stopPositioning(reason: EngineStopReason, listener: IPSCompletionListener?) {
        // Runs on the scope, so the call returns before the engine has stopped.
        scope.launch {
            val engine = engineManager.engine.value
            // Only a non-idle engine is stopped: positioningState is set to 3 and the session
            // upload ends before engine.stop. The upload manager getter yields null when its DI
            // lookup throws, and then the upload step is skipped.
            if (engine != null && engine.state.value !is PositioningEngineState.Idle) {
                Positioning.positioningState = 3
                supportEngineUploadManager?.stopPositioningUploading()
                engine.stop(reason)
            }
            // The listener hears completion in every case, also when no engine was running.
            listener?.let { safely(it) { onCompleted() } }
        }
    }

    fun onSessionStateChanged(state: PositioningEngineState) {
        // Each engine state sets Positioning's session id and state codes as below.
        when (state) {
            is PositioningEngineState.Idle -> {
                Positioning.sessionId = null
                Positioning.positioningState = 0
                Positioning.calibrationState = 0
                Positioning.pendingPositioningState = null
                // A repeated Idle doesn't report again while the engine state code is already 0;
                // the other two branches always report.
                if (Positioning.positioningEngineState != 0) Positioning.onEngineStateChanged(0)
            }
            is PositioningEngineState.Calibrating -> {
                Positioning.sessionId = state.context.sessionId
                Positioning.calibrationState = 1
                Positioning.onEngineStateChanged(1)
            }
            is PositioningEngineState.Positioning -> {
                Positioning.sessionId = state.context.sessionId
                Positioning.positioningState = 2
                Positioning.pendingPositioningState = null
                Positioning.onEngineStateChanged(2)
                // Copied before clearing, so each waiting start listener is called once and a
                // later Positioning state finds none.
                val listeners = Positioning.positioningStartListeners.toList()
                Positioning.positioningStartListeners.clear()
                listeners.forEach { safely(it) { onCompleted() } }
            }
        }
    }

    private fun onPositioningUpdate(position: Position, update: PositioningUpdate) {
        Positioning.onPositionUpdate(position)
        // With an engine present, its current state and the current config go with the update to
        // sessionTimeoutCoroutine; with none, only the position is passed on.
        engineManager.engine.value?.let { sessionTimeoutCoroutine(update, it.state.value, configManager.config.value) }
    }

    private fun onActiveFloorChanged(floorId: String) {
        // A floor id not in the active building, or no active building at all, leaves activeFloor
        // unchanged and Positioning is not told.
        val floor = activeBuilding?.floors?.firstOrNull { it.id == floorId } ?: return
        activeFloor = floor
        Positioning.onFloorChanged(floor.toFloorModel())
    }

    /** The engine's calibration progress is in percent; the app's listeners get 0 to 1. */
    private fun onCalibrationUpdate(progressPercent: Float) = Positioning.onCalibrationProgress(progressPercent / 100.0)

    /**
     * The reason and info are only logged, with a null info logged as empty; Positioning is told a
     * gesture is needed on the active floor's order, which is null with no active floor.
     */
    private fun onCalibrationNeeded(reason: CalibrationReason, info: String?) {
        logger.d(TAG, "Calibration needed: $reason ${info.orEmpty()}")
        Positioning.onCalibrationGestureNeeded(true, activeFloor?.order)
    }

    /**
     * These public entries forward to the private handlers and services of the object they are
     * given, for code outside it.
     */
    @JvmStatic
    fun `_access$onPositioningUpdate`(core: CoreLogic, position: Position, update: PositioningUpdate) = core.onPositioningUpdate(position, update)

    @JvmStatic
    fun `_access$onActiveFloorChanged`(core: CoreLogic, floorId: String) = core.onActiveFloorChanged(floorId)

    @JvmStatic
    fun `_access$onCalibrationUpdate`(core: CoreLogic, progressPercent: Float) = core.onCalibrationUpdate(progressPercent)

    @JvmStatic
    fun `_access$onCalibrationNeeded`(core: CoreLogic, reason: CalibrationReason, info: String?) = core.onCalibrationNeeded(reason, info)

    @JvmStatic
    fun `_access$getSystemStateManager`(core: CoreLogic) = core.systemStateManager

    @JvmStatic
    fun `_access$getTimeProvider`(core: CoreLogic) = core.timeProvider

    private val networkStateListeners = CopyOnWriteArrayList<NetworkStateListener>()
    private var networkWatch: Job? = null

    /** The listener hears each change of the device's connectivity until it is removed. */
    @Synchronized
    fun addNetworkStateListener(listener: NetworkStateListener) {
        // Being synchronized, the ?: starts a single watch even under concurrent adds; addIfAbsent
        // keeps one copy of each listener.
        networkStateListeners.addIfAbsent(listener)
        networkWatch = networkWatch ?: scope.launch {
            // One collection serves all listeners, so a listener sees only the values emitted
            // while it is in the list.
            di.get(NetworkManager::class).isConnected().collect { connected ->
                networkStateListeners.forEach { safely(it) { onNetworkState(connected) } }
            }
        }
    }

    fun removeNetworkStateListener(listener: NetworkStateListener) {
        networkStateListeners.remove(listener)
    }

    /**
     * Login errors reach the listener's onError through safely.
     */
    private fun notify(listener: IPSLoginListener, error: IPSError) = safely(listener) { onError(error) }

    /** Calls the app's listener; what it throws is logged, not passed on. */
    fun <L : Any> safely(listener: L, call: L.() -> Unit) {
        // Only Exception is caught, and other Throwables pass through; the log tag is the
        // listener's class simple name.
        try {
            listener.call()
        } catch (e: Exception) {
            logger.e(listener::class.java.simpleName, "Exception in application: ${e.message}", e)
        }
    }
}
