/*
 * Immutable record tying a region shape to a building and floor order.
 */
package me.lanleza.internal.services.dataManager.region

internal data class BuildingExitRegion(
    val id: String,
    val buildingId: String,
    val floorOrder: Int,
    val shape: RegionShape,
)
