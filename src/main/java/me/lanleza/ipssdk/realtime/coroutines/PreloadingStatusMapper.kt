/*
 * Builds a two-entry string map describing a building's data preparation state, turning the
 * preloading status into a fixed label.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager

internal class PreloadingStatusMapper(
    private val building: Building,
    private val preloadingStatus: DataPreloadingManager.PreloadingStatus
) : Function0<Map<String, String>> {
    override fun invoke(): Map<String, String> {
        val status = when (this.preloadingStatus) {
            DataPreloadingManager.PreloadingStatus.NOT_PRELOADED -> "requiresPreparation"
            DataPreloadingManager.PreloadingStatus.IN_PROGRESS -> "preparing"
            DataPreloadingManager.PreloadingStatus.READY -> "ready"
        }
        // For example, a building with id "b1" and status IN_PROGRESS yields buildingId=b1 and
        // dataStatus=preparing.
        return mapOf("buildingId" to this.building.id, "dataStatus" to status)
    }
}
