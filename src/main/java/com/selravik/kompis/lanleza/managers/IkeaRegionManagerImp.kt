/*
 * Keeps the region list of whichever building the building manager currently holds. A coroutine
 * started at construction follows currentBuilding. On each change it unregisters the previous
 * listener and empties the list, then registers a new RegionListener for the new building. That
 * listener's callbacks add, remove or replace entries in regions by id.
 */
package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.region.IkeaRegion
import com.selravik.kompis.lanleza.model.region.toIkeaRegion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.api.listeners.IPSRegionsListener
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ipssdk.ips.IPSContent

class IkeaRegionManagerImp : RegionManager {

    override val regions = MutableStateFlow<List<IkeaRegion>>(emptyList())
    /**
     * Remembers its own buildingId, so it is removed from the same building it was added to.
     */
    private var regionsListener: RegionListener? = null

    init {
        // Collection begins as soon as the object is constructed, so Di.buildingManager must
        // already be usable then.
        CoroutineScope(Dispatchers.Default).launch {
            Di.buildingManager.currentBuilding.collect { building ->
                // Remove old regions listener
                regionsListener?.let {
                    IPSContent.removeRegionsListener(it.buildingId, it)
                    regions.value = emptyList()
                    regionsListener = null
                }
                // For a null building, no listener stays registered and regions stays empty.
                if (building == null) {
                    return@collect
                }
                val buildingId = building.buildingId;
                RegionListener(buildingId).also {
                    IPSContent.addRegionsListener(building.buildingId, it)
                    regionsListener = it
                }
            }
        }
    }

    /**
     * Inner, so its callbacks write into the outer regions flow.
     */
    inner class RegionListener(val buildingId: String) : IPSRegionsListener {
        override fun onRegionsAdded(newRegions: MutableList<IPSRegion>) {
            // update retries its transform if the value changed concurrently, so callbacks on
            // different threads don't lose each other's edits. Regions are appended without
            // checking for ids already present.
            regions.update {
                it + newRegions.map { it.toIkeaRegion() }
            }
        }

        override fun onRegionsRemoved(removedRegions: MutableList<IPSRegion>) {
            regions.update {
                // For example, regions A, B, C with removed [B] become [A, C]; removed ids not in
                // the list are ignored.
                it.filter { oldRegion -> removedRegions.none { removedRegion -> removedRegion.id == oldRegion.id } }
            }
        }

        override fun onRegionsChanged(changedRegions: MutableList<IPSRegion>) {
            regions.update {
                // Each region takes the first changed entry with the same id; changed regions
                // whose ids are absent are not added.
                it.map { oldRegion ->
                    changedRegions.firstOrNull { changedRegion -> changedRegion.id == oldRegion.id }
                        ?.toIkeaRegion() ?: oldRegion
                }
            }
        }
    }
}
