package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PeriodicEmitter(private val delayMillis: Long)
{
    // Emits once right away, then again after every delay, until cancelled.
    suspend fun emitPeriodically(collector: FlowCollector<Unit>)
    {
        collector.emit(Unit)

        while (true)
        {
            // delay is the only cancellation point here; the loop has no other exit.
            delay(this.delayMillis)

            collector.emit(Unit)
        }
    }
}
