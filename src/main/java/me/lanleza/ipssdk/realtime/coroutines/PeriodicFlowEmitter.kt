package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PeriodicFlowEmitter(
    private val periodMillis: Long,
) {
    // Emits once right away, then once per period, until cancelled.
    suspend fun emitPeriodically(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
        while (true) {
            // A slow collector stretches the interval, since delay begins only after emit returns.
            delay(periodMillis)
            collector.emit(Unit)
        }
    }
}
