/*
 * Looks up RegionRest in di on every call and returns fetchRegions for the given building.
 */
package me.lanleza.internal.services.dataManager.region

import me.lanleza.internal.di.di
import me.lanleza.internal.services.dataManager.building.BuildingId

internal class FetchRegions {
    suspend operator fun invoke(buildingId: BuildingId) = di.get(RegionRest::class).fetchRegions(buildingId)
}
