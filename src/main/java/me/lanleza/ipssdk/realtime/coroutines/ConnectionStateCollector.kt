/*
 * Merges the core connection state with the positioning config and hands each combined value to
 * CombinedConnectionStateCollector.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import me.lanleza.ipssdk.realtime.ips.Core
import me.lanleza.ipssdk.realtime.ips.Positioning

internal class ConnectionStateCollector {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Combine emits only after both flows have produced a value, then again on every change.
        combine(
            Core.connectionStateFlow,
            Positioning.configManager.config,
            ConnectionStateCombiner()
        ).collect(CombinedConnectionStateCollector)
    }
}
