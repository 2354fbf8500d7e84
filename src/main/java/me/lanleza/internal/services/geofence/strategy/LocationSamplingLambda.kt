/*
 * Throttles location updates with sampleWithFirst and feeds them to a StrategyLocationCollector
 * holding the given key.
 */
package me.lanleza.internal.services.geofence.strategy

import java.util.concurrent.TimeUnit
import me.lanleza.internal.infra.utils.core.coroutines.sampleWithFirst

private class LocationSamplingLambda(private val strategy: CircleGeofenceStrategyImpl, private val key: String) {
    suspend operator fun invoke() {
        val millisInSecond = TimeUnit.SECONDS.toMillis(1).toDouble()
        // Uses the same seconds-to-milliseconds conversion as app-state throttling, so 0.5 gives
        // 500.
        val duration = (millisInSecond * strategy.settings().locationThrottlingDurationSeconds).toLong()
        strategy.locationManager.value.locationUpdates
            .sampleWithFirst(duration)
            .collect(StrategyLocationCollector(strategy, key))
    }
}
