/*
 * Converts a building search result into geofence buildings, one for each entry of results and in
 * the same order; an empty result yields an empty list.
 */
package me.lanleza.internal.services.geofence.strategy

import me.lanleza.internal.services.dataManager.building.BuildingsSearchResult
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import me.lanleza.internal.services.geofence.models.toGeofenceBuilding

private object BuildingsToGeofenceMapper {
    operator fun invoke(buildingsSearchResult: BuildingsSearchResult): List<GeofenceBuilding> {
        return buildingsSearchResult.results.map { it.toGeofenceBuilding() }
    }
}
