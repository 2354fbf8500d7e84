/*
 * Clears cached and in-memory data held by CoreLogic's repositories, the engine manager and
 * Proximity, then asks the config manager to refresh the current user's config. On success,
 * sections of realTimeConfig go to Positioning, the navigation manager and the engine manager. On
 * failure, only an error is logged. Expired navigation and engine data is then cleared using the
 * configured expiration days.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.Proximity

internal suspend fun CoreLogic.refreshCaches() {
    // Without a current user, the function returns at once and nothing is cleared or refreshed.
    val clientConfig = CoreLogic.currentUser ?: return
    CoreLogic.eLog.i(CoreLogic.TAG, "Refreshing caches")
    CoreLogic.floorMetadataRepository.cleanCache()
    CoreLogic.engineManager.cleanInMemoryData()
    CoreLogic.obstaclesPolygonsFinderRepository.cleanCache()
    CoreLogic.buildingRepository.cleanCache()
    CoreLogic.buildingRepository.cleanInMemoryCache()
    CoreLogic.floorTransitionsRepository.cleanCache()
    CoreLogic.regionRepository.cleanCache()
    CoreLogic.coordinateConverterRepository.cleanCache()
    CoreLogic.plaiRepository.cleanData()
    Proximity.clearCache()

    when (val result = CoreLogic.configManager.refresh(clientConfig)) {
        is Outcome.Failure -> {
            CoreLogic.eLog.e(CoreLogic.TAG, "Failed to refresh config", mapOf("errorMessage" to result.value.message))
        }
        is Outcome.Success -> {
            CoreLogic.eLog.i(CoreLogic.TAG, "Refreshed config")
            // Each consumer receives its own section of realTimeConfig, read after the refresh
            // succeeded.
            Positioning.onNewConfig(CoreLogic.configManager.realTimeConfig.positioning)
            CoreLogic.navigationManager.onNewConfig(CoreLogic.configManager.realTimeConfig.navigationConfig)
            CoreLogic.engineManager.configure(
                CoreLogic.configManager.realTimeConfig.misc.deviceDataFetchTimeoutSeconds,
                result.value.enableLocationReporting
            )
        }
    }
    // Runs on both outcomes, reading realTimeConfig as it stands after the refresh attempt.
    CoreLogic.navigationManager.clearExpiredData(CoreLogic.configManager.realTimeConfig.misc.dataExpirationTimeDays)
    CoreLogic.engineManager.clearExpiredData(CoreLogic.configManager.realTimeConfig.misc.dataExpirationTimeDays)
}
