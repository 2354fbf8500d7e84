/*
 * Starts the strategy by suspending on its startStrategy call.
 */
package me.lanleza.internal.services.geofence.strategy

private class StartStrategyLambda(private val strategy: CircleGeofenceStrategyImpl) {
    suspend operator fun invoke() {
        strategy.startStrategy()
    }
}
