/*
 * One process-wide object holds positioning's shared state: volatile state codes, the session's
 * floors, the config, the last position, and listener lists. Engine callbacks record what they
 * carry, where there is a field for it, before calling each listener through CoreLogic.safely.
 * Positions also go on to Proximity. Logger, config, engine manager and scope are read from
 * CoreLogic on every access, and the heavier helpers are built lazily on first use.
 * getFloorSelectionStrategy decides which floors a start request positions on.
 */
package me.lanleza.ipssdk.realtime.ips

import android.hardware.Sensor
import java.util.concurrent.CopyOnWriteArrayList
import me.lanleza.internal.infra.locationManager.ReadOnlySystemLocationManager
import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.building.Floor
import me.lanleza.internal.services.dataModel.positioning.PositioningConfig
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.listeners.IPSCurrentRestrictedAreaListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSRestrictedArea
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.ips.IPSCore
import me.lanleza.ipssdk.common.services.geofencing.LiveGeofenceManagerImpl
import me.lanleza.ipssdk.realtime.coroutines.AutomaticSessionStopperFactory
import me.lanleza.ipssdk.realtime.ips.automatic.AutomaticNotLockedSessionStopper
import me.lanleza.ipssdk.realtime.ips.automatic.AutomaticSessionManager
import me.lanleza.ipssdk.realtime.ips.automatic.GeofencePositioningAutoStarterImpl
import me.lanleza.ipssdk.realtime.ips.automatic.OnDeviceEngineAutoStopDetector
import me.lanleza.ipssdk.realtime.ips.calibration.PeriodicAutomaticCalibratorImpl
import me.lanleza.positioningengine.common.EngineStopReason

/**
 * Positioning's state and its listeners: the start requests of the app, and what the positioning
 * engine reports, which goes out to the app's listeners and to proximity.
 */
internal object Positioning {
    /**
     * The start helpers and callbacks in this package log under this tag too.
     */
    const val TAG = "Positioning"

    /** A position counts as locked from this lock progress on. */
    const val LOCK_THRESHOLD = 1.0

    /**
     * Copy-on-write lists let a listener be added or removed during a dispatch without a
     * ConcurrentModificationException; a dispatch already running sees the list as it was when the
     * loop began.
     */
    val positioningListeners = CopyOnWriteArrayList<IPSPositioningListener>()
    val restrictedAreaListeners = CopyOnWriteArrayList<IPSCurrentRestrictedAreaListener>()

    /** The listeners of start requests waiting for the session to start. */
    val positioningStartListeners = CopyOnWriteArrayList<IPSCompletionListener>()

    /**
     * These getters are not cached; each read goes to CoreLogic.
     */
    val logger get() = CoreLogic.logger
    val eLog get() = CoreLogic.eLog
    val configManager get() = CoreLogic.configManager
    val engineManager get() = CoreLogic.engineManager
    val coroutineScope get() = CoreLogic.scope
    /**
     * The system location manager is taken from di at first use, not when this object is
     * initialized.
     */
    val locationManager by lazy { LastLocationReader(di.get(ReadOnlySystemLocationManager::class)) }
    val positioningGeofenceChecker = PositioningGeofenceChecker()
    val periodicAutomaticCalibrator by lazy { PeriodicAutomaticCalibratorImpl(configManager) }
    val kotlinHelper = PositioningKotlinHelper()
    /**
     * The Lazy itself is kept, not used with `by`, because AutomaticSessionManager takes a Lazy
     * and the starter is built only when something reads its value.
     */
    val automaticPositioningStarterDelegate = lazy { GeofencePositioningAutoStarterImpl(LiveGeofenceManagerImpl(coroutineScope), coroutineScope) }
    /**
     * Built on first value read; reading it also builds the lazy auto-starter it holds.
     */
    val automaticNotLockedSessionStopperDelegate = lazy {
        AutomaticNotLockedSessionStopper(AutomaticSessionManager(automaticPositioningStarterDelegate), OnDeviceEngineAutoStopDetector())
    }
    val automaticSessionStopper by lazy { AutomaticSessionStopperFactory() }

    /** 0 idle, 1 calibrating, 2 positioning: what the engine reports. */
    @Volatile
    var positioningEngineState = 0
        /**
         * Only onEngineStateChanged writes this.
         */
        private set

    /** Of the start requests: 0 idle, 1 starting, 2 positioning, 3 stopping, 4 stopping to start again. */
    @Volatile
    var positioningState = 0

    /** 0 not calibrating, 1 calibrating. */
    @Volatile
    var calibrationState = 0

    /**
     * positioningStartedCallback clears this, together with positioningState, when a start fails.
     */
    @Volatile
    var pendingPositioningState: PendingPositioningState? = null

    /** The floors the session positions on. */
    @Volatile
    var floors: List<Floor> = emptyList()

    @Volatile
    var automaticCalibrationEnabled = false

    /**
     * Starts true and afterwards holds what the engine last reported through
     * onCalibrationGestureNeeded.
     */
    @Volatile
    var calibrationGestureNeeded = true

    /** While set, a background calibration runs on past its timeout. */
    @Volatile
    var skipAutoCalibrationStop = false

    /** The id of the running session; null while idle. */
    @Volatile
    var sessionId: String? = null

    /**
     * Null until onNewConfig first runs; nothing else writes it.
     */
    @Volatile
    var config: PositioningConfig? = null
        private set

    fun onNewConfig(config: PositioningConfig) {
        this.config = config
    }

    fun isCalibrationGestureNeeded() = calibrationGestureNeeded

    /**
     * Stopping calibration uses the same stop path as stopping positioning.
     */
    fun stopCalibrationImpl(reason: EngineStopReason, listener: IPSCompletionListener?) = CoreLogic.stopPositioning(reason, listener)

    /** The floors a start may position on: the one of the given order, else all for detection. */
    fun getFloorSelectionStrategy(floorOrder: Int?, startingPosition: IPSStartingPosition?, building: Building): FloorSelectionStrategy {
        // An explicit floor order wins over the starting position's: floorOrder 1 with a starting
        // position on floor 2 picks floor 1.
        val order = floorOrder ?: startingPosition?.floorOrder
        if (order != null) {
            // A floor order that matches no floor fails outright; it does not fall back to
            // detection.
            val floor = building.floors.firstOrNull { it.order == order } ?: return FloorSelectionStrategy.ManualInvalidFloorOrder
            return FloorSelectionStrategy.Manual(floor)
        }
        // With a single floor there is nothing to detect, so a device without a barometer can
        // still start.
        if (building.floors.size == 1) return FloorSelectionStrategy.Manual(building.floors[0])
        // Automatic floor detection needs the pressure sensor: a three-floor building on a device
        // that lacks it gives FloorDetectionNotSupported.
        return if (Sensor.TYPE_PRESSURE !in IPSCore.getMissingSensors()) FloorSelectionStrategy.AutoFloorDetection(building.floors)
        else FloorSelectionStrategy.FloorDetectionNotSupported
    }

    /**
     * The result is added to the location attributes under the key "result".
     */
    fun logStartPositionResult(building: Building, location: SystemLocation?, result: String) =
        eLog.i(TAG, "Start positioning", locationAttributes(building, location) + ("result" to result))

    fun logStartPositionOutside(building: Building, location: SystemLocation?) =
        eLog.i(TAG, "Start positioning outside the building's geofence", locationAttributes(building, location))

    /**
     * A null location still logs all three location keys, each with a null value.
     */
    private fun locationAttributes(building: Building, location: SystemLocation?) = mapOf(
        "buildingId" to building.id,
        "latitude" to location?.latitude,
        "longitude" to location?.longitude,
        "horizontalAccuracy" to location?.horizontalAccuracy,
    )

    fun onEngineStateChanged(state: Int) {
        // The field is written before the listeners run, so a listener that reads
        // positioningEngineState sees the new value.
        positioningEngineState = state
        positioningListeners.forEach { CoreLogic.safely(it) { onPositioningEngineStateChanged(state) } }
    }

    /**
     * Only forwarded; no state is kept.
     */
    fun onCalibrationProgress(progress: Double) =
        positioningListeners.forEach { CoreLogic.safely(it) { onCalibrationProgress(progress) } }

    fun onCalibrationGestureNeeded(needed: Boolean, floorOrder: Int?) {
        // Written before the dispatch, so isCalibrationGestureNeeded already returns the new value
        // inside a listener.
        calibrationGestureNeeded = needed
        positioningListeners.forEach { CoreLogic.safely(it) { onCalibrationGestureNeeded(needed, floorOrder) } }
    }

    fun onFloorChanged(floor: IPSFloor) = positioningListeners.forEach { CoreLogic.safely(it) { onFloorChanged(floor) } }

    /** The last position the engine reported. */
    @Volatile
    var lastPosition: IPSPosition? = null

    fun onPositionUpdate(position: IPSPosition) {
        // Order: the position is stored, then the app's listeners get it, then Proximity, which
        // queues it only when it has listeners of its own.
        lastPosition = position
        positioningListeners.forEach { CoreLogic.safely(it) { onPositionUpdate(position) } }
        Proximity.onPosition(position)
    }

    /**
     * A null area is passed on as it is.
     */
    fun onRestrictedAreaChanged(area: IPSRestrictedArea?) =
        restrictedAreaListeners.forEach { CoreLogic.safely(it) { onCurrentRestrictedAreaChange(area) } }

    /**
     * Any other code shows with its number, for example 5 gives "unknown (5)".
     */
    fun describePositioningEngineState(state: Int) = when (state) {
        0 -> "idle"
        1 -> "calibrating"
        2 -> "positioning"
        else -> "unknown ($state)"
    }

    /**
     * Code 4, stopping in order to start again, shows as "restarting".
     */
    fun describePositioningState(state: Int) = "positioningState=" + when (state) {
        0 -> "idle"
        1 -> "starting"
        2 -> "positioning"
        3 -> "stopping"
        4 -> "restarting"
        else -> "unknown ($state)"
    }

    /**
     * Any nonzero code counts as calibrating.
     */
    fun describeCalibrationState(state: Int) = "calibrationState=" + if (state == 0) "idle" else "calibrating"

    /** The last known location of the system's location manager, as positioning reads it. */
    class LastLocationReader(private val manager: ReadOnlySystemLocationManager) {
        /**
         * The manager is asked again on every read.
         */
        val lastKnownLocation: SystemLocation? get() = manager.getLastKnownLocation()
    }
}
