/*
 * Recomputes recentDetectionFlow from the last detection timestamp whenever that timestamp or the
 * ticker emits.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import me.lanleza.ipssdk.realtime.ips.automatic.GeofencePositioningAutoStarterImpl

private suspend fun GeofencePositioningAutoStarterImpl.GeofenceTickerCollector() {
    // Re-evaluated whenever the timestamp changes and on every tick
    lastDetectionTimestampFlow.combine(
        tickerFlow(GeofencePositioningAutoStarterImpl.TICKER_INTERVAL)
    ) { lastDetectionTimestamp, _ ->
        val isTooLongAgo = timeProvider.timeIntervalSinceNow(lastDetectionTimestamp ?: 0L) <= 0L
        recentDetectionFlow.value = !isTooLongAgo
    }.collect()
}
