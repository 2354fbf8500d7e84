package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.region.IkeaRegion
import kotlinx.coroutines.flow.StateFlow

/** The regions of the building shown. */
interface RegionManager {
    val regions: StateFlow<List<IkeaRegion>>
}
