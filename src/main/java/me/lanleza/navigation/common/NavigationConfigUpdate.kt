/*
 * Takes a new config for NavigationManagerImpl. It returns early when the config equals the
 * current one, publishes it to the config manager's state, and only swaps the stored config if one
 * was already set. Only when no config was set does it reset the metrics, clean any existing core,
 * then create an on-device core and call updateRoute.
 */
package me.lanleza.navigation.common

import me.lanleza.internal.services.dataModel.navigation.NavigationConfig
import me.lanleza.navigation.ondevice.OnDeviceNavigation

// Applies a newly received navigation config, recreating the navigation core when needed.
internal suspend fun NavigationManagerImpl.applyNewConfig(config: NavigationConfig) {
    logger.d("NavigationManager", "onNewConfig() called with: config = $config")
    // This is an equality check, so resending the same config changes neither state nor core.
    if (currentConfig == config) {
        eLog.d("NavigationManager", "Navigation core has the same config")
        return
    }
    (navigationConfigManager as ConfigState).state.value = config

    if (currentConfig != null) {
        eLog.d("NavigationManager", "Navigation core has the same type")
        currentConfig = config
        return
    }

    // Reset the collected metrics for the new navigation core
    val waypointsCount = _liveNavigationWaypoints.size
    val metricsManagerImpl = metricsManager as MetricsManagerImpl
    metricsManagerImpl.lastUpdateTime = 0L
    val metrics = metricsManagerImpl.metrics
    metrics.startTime = 0L
    metrics.endTime = 0L
    metrics.reachedWaypointsCount = 0
    metrics.missedWaypointsCount = 0
    // The metrics baseline counts the waypoints already held when the core is created.
    metrics.initialWaypointsCount = waypointsCount
    if (navigationCore != null) {
        cleanCore()
    }

    currentConfig = config

    eLog.i("NavigationManager", "Create navigation core", CreateCoreLogMessage(config, this))

    navigationCore = OnDeviceNavigation()
    updateRoute()
}
