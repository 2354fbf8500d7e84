/*
 * Tears down tracking: it cancels and nulls each job, publishes an empty map, drops the samples
 * and stops location updates.
 */
package me.lanleza.internal.services.geofence.strategy

private class StopTrackingLambda(private val strategy: CircleGeofenceStrategyImpl) {
    suspend operator fun invoke() {
        strategy.sampleJob?.cancel()
        strategy.sampleJob = null

        strategy.collectJob?.cancel()
        strategy.collectJob = null

        strategy.restartJob?.cancel()
        strategy.restartJob = null

        strategy.mapState.emit(mapOf())

        strategy.sampleMap = emptyMap()

        strategy.locationManager.value.stopLocationUpdates()

        // This job is cancelled last, so if this code runs inside strategyJob, the suspending emit
        // above is not cut short.
        strategy.strategyJob?.cancel()
        strategy.strategyJob = null
    }
}
