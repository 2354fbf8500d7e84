/*
 * Holds live navigation state and runs every change to it under one mutex: waypoints come in
 * through startLiveNavigation, positions through onNewPosition, and both lead to updateRoute, the
 * only place a route is computed. The fields lastPosition, routePosition, route and the waypoint
 * list are shared by these calls. Results go out through four shared flows. updateRoute produces
 * nothing until navigationCore has been set, so a config must arrive first.
 */
package me.lanleza.navigation.common

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.hypot
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataModel.navigation.NavigationConfig
import me.lanleza.internal.services.elog.ELog
import me.lanleza.navigation.common.models.NavigationPosition
import me.lanleza.navigation.common.models.NavigationWaypoint
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.models.Turn
import me.lanleza.navigation.common.util.NavigationError
import me.lanleza.navigation.ondevice.navgraph.NavGraphRepository
import me.lanleza.ipssdk.realtime.coroutines.TurnByTurnManagerFactory
import me.lanleza.navigation.turnByTurn.models.NavigationInstruction

/**
 * Live navigation: keeps the route from the user's last position through the waypoints left, and
 * recomputes it once the user has moved minDistanceToRecalculateNavRouteMeters from where it was
 * computed (or changed floors). A waypoint within tailTrimming_FirstWaypointTrimmingMaxDistance of
 * the user on its floor counts as reached and is dropped. No route is computed before the first
 * config has made the navigation core.
 */
internal class NavigationManagerImpl : NavigationManager {
    /**
     * These dependencies are fetched from the container on first use, so they must be registered
     * by then.
     */
    val logger: Logger by lazy { di().get(Logger::class) }
    val eLog: ELog by lazy { di().get(ELog::class) }
    private val timeProvider by lazy { di().get(TimeProvider::class) }
    val navigationConfigManager: ConfigWrapper by lazy { di().get(ConfigWrapper::class) }
    private val turnByTurn by lazy(TurnByTurnManagerFactory)
    val metricsManager: MetricsManager = MetricsManagerImpl()

    /**
     * Volatile so that reads from other threads see the last config that was written.
     */
    @Volatile
    var currentConfig: NavigationConfig? = null
    /**
     * Null until a core exists; cleanCore sets it back to null.
     */
    var navigationCore: NavigationEngine? = null
    /**
     * A copy-on-write list, so readers such as CreateCoreLogMessage can take its size without
     * holding the mutex.
     */
    val _liveNavigationWaypoints = CopyOnWriteArrayList<NavigationWaypoint>()
    /**
     * The latest position seen, kept even while no navigation runs, so a new start can compute a
     * route right away.
     */
    private var lastPosition: NavigationPosition? = null
    /**
     * The position the current route was computed from; the distance for recalculation is measured
     * from here.
     */
    private var routePosition: NavigationPosition? = null
    private var route: Route? = null
    private val mutex = Mutex()

    /**
     * replay = 1 lets late subscribers get the latest route, turns and instructions.
     */
    override val liveNavigationRouteUpdates = MutableSharedFlow<Route>(replay = 1)
    /**
     * Errors are not replayed; with no subscribers an emit is dropped, and slow subscribers get up
     * to 16 buffered errors before emit suspends.
     */
    override val liveNavigationErrors = MutableSharedFlow<NavigationError>(extraBufferCapacity = 16)
    override val liveNavigationInstructions = MutableSharedFlow<List<NavigationInstruction>>(replay = 1)
    override val liveNavigationTurns = MutableSharedFlow<List<Turn>>(replay = 1)

    override suspend fun onNewConfig(config: NavigationConfig) = mutex.withLock { applyNewConfig(config) }

    /** Navigates through the waypoints in the order given, in place of those before. */
    override suspend fun startLiveNavigation(waypoints: List<NavigationWaypoint>) = mutex.withLock {
        eLog.i(TAG, "Start live navigation", WaypointsCountMap(waypoints))
        _liveNavigationWaypoints.clear()
        _liveNavigationWaypoints.addAll(waypoints)
        // MetricsManager declares no members, so the metrics are reached through the
        // implementation class.
        val metrics = (metricsManager as MetricsManagerImpl).metrics
        metrics.startTime = timeProvider.currentTimeMillis
        metrics.endTime = 0L
        metrics.initialWaypointsCount = waypoints.size
        metrics.reachedWaypointsCount = 0
        metrics.missedWaypointsCount = 0
        // Computes at once if a core and a position exist; otherwise the first later position
        // triggers it.
        updateRoute()
    }

    override suspend fun onNewPosition(position: NavigationPosition) = mutex.withLock {
        // Stored before any check, so the position is available even when nothing is being
        // navigated.
        lastPosition = position
        if (_liveNavigationWaypoints.isEmpty()) return@withLock
        // Without a config, no trimming or recalculation takes place.
        val config = currentConfig ?: return@withLock
        // Only a leading run of waypoints can be reached. With waypoints A, B, C where A and B are
        // close and on the user's floor, A and B are dropped; if A is far, nothing is dropped even
        // when B is close. When trimming is turned off the run is empty.
        val reached = _liveNavigationWaypoints.takeWhile {
            config.tailTrimming_AllowFirstWaypointTrimming && it.floorOrder == position.floorOrder &&
                it.plainDistance(position.coordinate) <= config.tailTrimming_FirstWaypointTrimmingMaxDistance
        }
        if (reached.isNotEmpty()) {
            // Removes the reached waypoints by equality.
            _liveNavigationWaypoints.removeAll(reached.toSet())
            (metricsManager as MetricsManagerImpl).metrics.reachedWaypointsCount += reached.size
            // Arriving at the last waypoint clears the route and emits ARRIVED with no turns;
            // routePosition and the route flow's replayed value stay as they were.
            if (_liveNavigationWaypoints.isEmpty()) {
                route = null
                liveNavigationTurns.emit(emptyList())
                liveNavigationInstructions.emit(listOf(NavigationInstruction(NavigationInstruction.Type.ARRIVED, 0.0, null)))
                return@withLock
            }
        }
        val from = routePosition
        val current = route
        // Recalculates after trimming, when there is no route, on a floor change, or past the
        // threshold. With a threshold of 5 m from (0,0), reaching (3,4) gives 5 and recalculates,
        // while (3,3) gives about 4.24 and reuses the route.
        if (reached.isNotEmpty() || current == null || from == null || from.floorOrder != position.floorOrder ||
            hypot(from.coordinate.x - position.coordinate.x, from.coordinate.y - position.coordinate.y) >= config.minDistanceToRecalculateNavRouteMeters
        ) {
            updateRoute()
        } else {
            // Keeps the route and only refreshes the instructions for the new position.
            liveNavigationInstructions.emit(turnByTurn.instructions(current, position))
        }
    }

    override suspend fun stopLiveNavigation() = mutex.withLock {
        val metrics = (metricsManager as MetricsManagerImpl).metrics
        metrics.endTime = timeProvider.currentTimeMillis
        // Every waypoint not reached when navigation stops counts as missed.
        metrics.missedWaypointsCount = _liveNavigationWaypoints.size
        eLog.i(TAG, "Live navigation stopped", metrics.toMap())
        // lastPosition is kept, and the flows keep replaying their last values.
        _liveNavigationWaypoints.clear()
        route = null
        routePosition = null
    }

    /**
     * Runs outside the mutex and looks up the repository on every call.
     */
    override suspend fun clearBuildingCache(buildingId: String) = di().get(NavGraphRepository::class).cleanData(buildingId)

    override suspend fun clearExpiredData(exceptLastDays: Double) = di().get(NavGraphRepository::class).cleanExpiredData(exceptLastDays)

    /**
     * After this, updateRoute does nothing until a new core is set.
     */
    fun cleanCore() {
        navigationCore = null
        route = null
        routePosition = null
    }

    /** Computes the route from the last position through the waypoints left and publishes it with its turns and instruction. */
    suspend fun updateRoute() {
        // Returns silently, with no emission, when there is no core, no position or no waypoint
        // left.
        val core = navigationCore ?: return
        val position = lastPosition ?: return
        // Takes a snapshot of the waypoints so the list cannot change during the computation.
        val waypoints = _liveNavigationWaypoints.toList().ifEmpty { return }
        // The route starts at a synthetic waypoint marked USER_ID, placed at the user's last
        // position.
        val start = NavigationWaypoint(NavigationWaypoint.USER_ID, position.buildingId, position.floorOrder, position.coordinate)
        when (val outcome = core.computeRoute(start, waypoints)) {
            is Outcome.Success -> {
                // Route and routePosition change only on success; after a failure the old route
                // stays and can still be reused for instructions.
                route = outcome.value
                routePosition = position
                (metricsManager as MetricsManagerImpl).lastUpdateTime = timeProvider.currentTimeMillis
                // Emits the route first, then its turns, then the instructions for the current
                // position.
                liveNavigationRouteUpdates.emit(outcome.value)
                liveNavigationTurns.emit(turnByTurn.turns(outcome.value))
                liveNavigationInstructions.emit(turnByTurn.instructions(outcome.value, position))
            }
            is Outcome.Failure -> {
                eLog.e(TAG, "Route calculation failed", OutcomeErrorMessageMap(outcome))
                // The failure is logged and emitted; the route stays unchanged.
                liveNavigationErrors.emit(outcome.value)
            }
        }
    }

    private companion object {
        const val TAG = "NavigationManager"
    }
}
