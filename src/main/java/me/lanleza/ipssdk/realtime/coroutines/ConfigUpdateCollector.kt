/*
 * Pushes each newly emitted RemoteConfig to the core components: the engine's device-data timeout,
 * the sensor manager settings and the sensor-issue log interval. It then sets up automatic cache
 * refresh again.
 */
package me.lanleza.ipssdk.realtime.coroutines

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.ipssdk.realtime.ips.CoreLogic

internal object ConfigUpdateCollector : FlowCollector<RemoteConfig> {

    override suspend fun emit(value: RemoteConfig) {
        val config = value
            CoreLogic.logger.d(CoreLogic.TAG, "On new config")
            CoreLogic.engineManager.configure(config.realTime.misc.deviceDataFetchTimeoutSeconds, null)
            CoreLogic.sensorsDataProvider.onNewConfig(config.common.sensorManager)
            // The product is computed as a Double and truncated by toLong, so 30 s becomes 30 *
            // 1000.0 = 30000 ms.
            CoreLogic.sensorIssuesELogSender.setELogIntervalMillis(
                (config.common.sensorManager.sensorIssuesELogIntervalSec * TimeUnit.SECONDS.toMillis(1)
                    .toDouble()).toLong()
            )
            CoreLogic.setupAutomaticCacheRefreshment()

    }
}
