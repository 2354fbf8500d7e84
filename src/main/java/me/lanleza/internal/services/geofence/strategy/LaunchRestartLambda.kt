/*
 * Starts a strategy restart in a new coroutine of the given scope and returns its Job without
 * waiting for it.
 */
package me.lanleza.internal.services.geofence.strategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchRestartLambda(private val scope: CoroutineScope, private val strategy: CircleGeofenceStrategyImpl) {
    operator fun invoke() = scope.launch { RestartStrategyLambda(strategy)() }
}
