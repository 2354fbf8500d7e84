/*
 * Immutable record placing a region shape on a building floor, using the typed BuildingId rather
 * than a plain string.
 */
package me.lanleza.internal.services.dataManager.region

import me.lanleza.internal.services.dataManager.building.BuildingId

internal data class BuildingRegionPlacement(
    val id: String,
    val buildingId: BuildingId,
    val floorIndex: Int,
    val shape: RegionShape,
)
