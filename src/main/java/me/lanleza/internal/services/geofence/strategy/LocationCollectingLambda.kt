/*
 * Collects every location update from the strategy's location manager, without throttling, into a
 * SecondaryLocationCollector built with the given key.
 */
package me.lanleza.internal.services.geofence.strategy

private class LocationCollectingLambda(private val strategy: CircleGeofenceStrategyImpl, private val key: String) {
    suspend operator fun invoke() {
        strategy.locationManager.value.locationUpdates
            .collect(SecondaryLocationCollector(strategy, key))
    }
}
