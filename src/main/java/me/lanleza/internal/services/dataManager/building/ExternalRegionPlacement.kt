/*
 * Abstract serializable base for a region placement tied to a building through buildingId.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable

@Serializable
internal abstract class ExternalRegionPlacement {
    abstract val id: String
    abstract val buildingId: String
    abstract val placementFeatures: RegionPlacementFeatures
    /**
     * Declared mutable, so holders can change the entrance list in place.
     */
    abstract val placementEntrances: MutableList<Entrance>
}
