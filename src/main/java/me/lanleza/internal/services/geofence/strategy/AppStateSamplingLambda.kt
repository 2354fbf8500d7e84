/*
 * Throttles the strategy's app-state flow and hands each sampled state to
 * ForegroundLocationRequester.
 */
package me.lanleza.internal.services.geofence.strategy

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.sample

private class AppStateSamplingLambda(private val strategy: CircleGeofenceStrategyImpl) {
    suspend operator fun invoke() {
        val millisInSecond = TimeUnit.SECONDS.toMillis(1).toDouble()
        // The seconds setting is scaled to milliseconds and the fraction is truncated, so 1.5
        // gives 1500; kotlinx sample rejects a period that is not positive.
        val duration = (millisInSecond * strategy.settings().appStateThrottlingDurationSeconds).toLong()
        strategy.appStateProvider.value.appState
            .sample(duration)
            .collect(ForegroundLocationRequester(strategy))
    }
}
