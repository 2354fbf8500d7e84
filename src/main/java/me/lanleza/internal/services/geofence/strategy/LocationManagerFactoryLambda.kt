/*
 * Creates a new location manager through the strategy's location manager factory.
 */
package me.lanleza.internal.services.geofence.strategy

private class LocationManagerFactoryLambda(private val strategy: CircleGeofenceStrategyImpl) {
    operator fun invoke() = strategy.locationManagerFactory.value.create()
}
