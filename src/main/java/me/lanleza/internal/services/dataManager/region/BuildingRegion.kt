/*
 * Named region with optional metadata, placed through a list of building placements.
 */
package me.lanleza.internal.services.dataManager.region

internal data class BuildingRegion(
    val id: String,
    val name: String,
    val metadata: String?,
    val placements: List<BuildingRegionPlacement>
)
