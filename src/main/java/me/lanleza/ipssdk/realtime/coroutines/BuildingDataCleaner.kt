/*
 * Clears one building's data from the preloading manager, the repositories and the engine and
 * navigation caches held by DataManager.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.DataManager

internal class BuildingDataCleaner(
    private val buildingId: String,
) {
    suspend fun clean() {
        DataManager.run {
            // Preloading for the building is cancelled before any repository is cleaned, and the
            // steps run one after another inside this suspend call.
            dataPreloadingManager.cancelPreloading(buildingId)
            buildingRepository.cleanData(buildingId)
            floorTransitionsRepository.cleanData(buildingId)
            engineManager.clearBuildingCache(buildingId)
            navigationManager.clearBuildingCache(buildingId)
            regionRepository.cleanData(buildingId)
            plaiRepository.clearBuildingData(buildingId)
        }
    }
}
