package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.ipssdk.api.listeners.IPSRegionsListener
import me.lanleza.ipssdk.realtime.utils.models.Region
import me.lanleza.ipssdk.realtime.utils.models.toRegion

/** A building's content for the app: its regions, from the region store. */
internal object Content {
    private val regionsListeners = ConcurrentHashMap<String, CopyOnWriteArrayList<IPSRegionsListener>>()

    suspend fun loadRegions(buildingId: String): Outcome<List<Region>, LanlezaError> =
        CoreLogic.regionRepository.getRegions(BuildingId(buildingId)).map { regions -> regions.map { it.toRegion() } }

    fun addRegionsListener(buildingId: String, listener: IPSRegionsListener) {
        regionsListeners.getOrPut(buildingId) { CopyOnWriteArrayList() }.addIfAbsent(listener)
        CoreLogic.scope.launch {
            when (val result = loadRegions(buildingId)) {
                is Outcome.Success -> if (regionsListeners[buildingId]?.contains(listener) == true) {
                    CoreLogic.safely(listener) { onRegionsAdded(result.value) }
                }
                is Outcome.Failure -> CoreLogic.logger.e(CoreLogic.TAG, "Regions of $buildingId not loaded: ${result.value.message}")
            }
        }
    }

    fun removeRegionsListener(buildingId: String, listener: IPSRegionsListener) {
        regionsListeners[buildingId]?.remove(listener)
    }
}
