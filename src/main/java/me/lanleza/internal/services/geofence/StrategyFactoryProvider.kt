package me.lanleza.internal.services.geofence

import me.lanleza.internal.services.geofence.strategy.GeofenceStrategyByScope

/**
 * Provides a strategy created for the manager's geofence coroutine scope
 */
internal class StrategyFactoryProvider(
    private val manager: BuildingGeofenceManagerImpl
) : () -> GeofenceStrategyByScope {
    override fun invoke(): GeofenceStrategyByScope {
        // Each call builds a new strategy bound to the manager's geofence coroutine scope.
        return manager.geofenceStrategyFactory.javaClass.let {
            GeofenceStrategyByScope(manager.geofenceCoroutineScope)
        }
    }
}
