package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener
import me.lanleza.ipssdk.api.models.IPSWaypoint
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.coroutines.NavigationConfigWatcher
import me.lanleza.ipssdk.realtime.coroutines.NavigationErrorCollector
import me.lanleza.ipssdk.realtime.coroutines.NavigationInstructionsCollector
import me.lanleza.ipssdk.realtime.coroutines.NavigationManagerProvider
import me.lanleza.ipssdk.realtime.coroutines.NavigationPositioningProviderFactory
import me.lanleza.ipssdk.realtime.coroutines.NavigationRouteWatcher
import me.lanleza.ipssdk.realtime.coroutines.NavigationTurnsCollector
import me.lanleza.navigation.common.ConfigWrapper
import me.lanleza.navigation.common.ConfigWrapperImpl
import me.lanleza.navigation.common.NavigationManager
import me.lanleza.navigation.common.SingleThreadScopeProvider

/**
 * Live navigation for the app: its listeners, and the navigation manager that keeps the route from
 * the user through the waypoints. Once navigation first starts, the manager gets the remote config's
 * navigation and turn-by-turn settings and the user's positions, and its routes, turns,
 * instructions and errors go out to the listeners. Requests run one after another, in their order.
 */
internal object Navigation {
    private val liveNavigationListeners = CopyOnWriteArrayList<IPSLiveNavigationListener>()

    val configManager get() = CoreLogic.configManager
    val navigationManager: NavigationManager by lazy(NavigationManagerProvider)
    private val positioningProvider by lazy(NavigationPositioningProviderFactory)
    private val scope by lazy(SingleThreadScopeProvider.instance)
    private var watchers: Job? = null

    @JvmStatic
    fun addLiveNavigationListener(listener: IPSLiveNavigationListener) {
        liveNavigationListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeLiveNavigationListener(listener: IPSLiveNavigationListener) {
        liveNavigationListeners.remove(listener)
    }

    /** Navigates from the user's position through the waypoints in their order, in place of those before. */
    @JvmStatic
    fun startLiveNavigation(waypoints: List<IPSWaypoint>) {
        startWatchers()
        val navigationWaypoints = waypoints.map { it.toNavigationWaypoint() }
        scope.launch { navigationManager.startLiveNavigation(navigationWaypoints) }
    }

    @JvmStatic
    fun stopLiveNavigation() {
        scope.launch { navigationManager.stopLiveNavigation() }
    }

    @Synchronized
    private fun startWatchers() {
        if (watchers != null) return
        val turnByTurnConfig = (di.get(ConfigWrapper::class) as ConfigWrapperImpl).turnByTurnConfig
        watchers = scope.launch {
            launch { NavigationConfigWatcher().watch() }
            launch { configManager.config.collect { turnByTurnConfig.value = it.realTime.turnByTurn } }
            launch { NavigationRouteWatcher().watch() }
            launch { navigationManager.liveNavigationTurns.collect(NavigationTurnsCollector.INSTANCE) }
            launch { navigationManager.liveNavigationInstructions.collect(NavigationInstructionsCollector.INSTANCE) }
            launch { navigationManager.liveNavigationErrors.collect(NavigationErrorCollector.INSTANCE) }
            launch { positioningProvider.positions.collect { navigationManager.onNewPosition(it) } }
        }
    }

    @JvmStatic
    fun `access$getLiveNavigationListeners$p`(): Collection<IPSLiveNavigationListener> = liveNavigationListeners

    @JvmStatic
    fun `_access$getNavigationManager`(navigation: Navigation) = navigation.navigationManager
}
