package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.api.listeners.IPSProximityEventsListener
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.realtime.coroutines.ProximityStatsManagerProvider
import me.lanleza.ipssdk.realtime.ips.proximity.local.ProximityEventManagerImpl
import me.lanleza.ipssdk.realtime.utils.models.ProximityTrigger
import me.lanleza.ipssdk.realtime.utils.models.Region

/**
 * Proximity from the user's positions: the app's local events (their manager watches the engine),
 * and entering and leaving the building's regions (loaded when the user is first seen in the
 * building) for its listeners, in the order the positions came; the events of each session are
 * counted.
 */
internal object Proximity {
    val listeners = CopyOnWriteArrayList<IPSProximityEventsListener>()
    val localEvents = ProximityEventManagerImpl()
    val stats by lazy(ProximityStatsManagerProvider)

    private val positions = Channel<IPSPosition>(Channel.UNLIMITED)
    @Volatile
    private var regionsBuildingId: String? = null
    private var regions = emptyList<Region>()
    private val insideRegionIds = mutableSetOf<String>()

    init {
        CoreLogic.scope.launch { for (position in positions) onRegionPosition(position) }
        stats.start()
    }

    fun onPosition(position: IPSPosition) {
        if (listeners.isNotEmpty()) positions.trySend(position)
    }

    /** The regions are loaded anew at the next position. */
    fun clearCache() {
        regionsBuildingId = null
    }

    private suspend fun onRegionPosition(position: IPSPosition) {
        if (regionsBuildingId != position.buildingId) {
            regions = Content.loadRegions(position.buildingId).successOrNull() ?: return
            regionsBuildingId = position.buildingId
            insideRegionIds.clear()
        }
        for (region in regions) {
            val inside = region.placementsAt(position.floorOrder, position.x, position.y).isNotEmpty()
            if (inside == region.id in insideRegionIds) continue
            if (inside) insideRegionIds.add(region.id) else insideRegionIds.remove(region.id)
            stats.onEventFired(if (inside) "enter" else "exit")
            val trigger = ProximityTrigger("${region.id}-${if (inside) "enter" else "exit"}", if (inside) 0 else 1)
            listeners.forEach { CoreLogic.safely(it) { if (inside) onEnterRegion(trigger, region) else onExitRegion(trigger, region) } }
        }
    }
}
