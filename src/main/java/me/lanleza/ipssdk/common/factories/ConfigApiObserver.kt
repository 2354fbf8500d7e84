/*
 * Forwards each change of the remote config or the API object to SdkELog; invoke suspends until
 * both source flows complete.
 */
package me.lanleza.ipssdk.common.factories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import me.lanleza.ipssdk.common.services.elog.SdkELog

internal class ConfigApiObserver(private val log: SdkELog) {
    /**
     * combine waits for a first value from each flow, then reruns on every later value from
     * either.
     */
    suspend operator fun invoke(scope: CoroutineScope) = combine(
        log.configManager.config,
        log.lanlezaApiProvider.getLanlezaApiFlow(),
        ConfigOrApiChangedFunction(log)::invoke,
    ).collect()
}
