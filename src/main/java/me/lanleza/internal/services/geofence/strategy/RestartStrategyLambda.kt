/*
 * Restarts the strategy by running startStrategy again; the call suspends until that returns.
 */
package me.lanleza.internal.services.geofence.strategy

internal class RestartStrategyLambda(private val strategy: CircleGeofenceStrategyImpl) {
    suspend operator fun invoke() {
        strategy.startStrategy()
    }
}
