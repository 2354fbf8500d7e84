/*
 * Converts the data manager's building regions into public models. toRegion maps each placement
 * and turns its RegionShape into a Shape through toShape. Region.placementsAt then filters those
 * placements by floor order and point containment. toRegion never passes triggers, so regions it
 * builds keep the empty default.
 */
package me.lanleza.ipssdk.realtime.utils.models

import me.lanleza.internal.services.dataManager.region.BuildingRegion
import me.lanleza.internal.services.dataManager.region.RegionShape
import me.lanleza.ipssdk.api.models.IPSProximityTrigger
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ipssdk.api.models.IPSRegionPlacement

/** A region of a building as the app sees it, with the proximity triggers the server gives it (if any). */
data class Region(private val id: String, private val name: String, private val metadata: String?, private val placements: List<RegionPlacement>, val triggers: List<ProximityTrigger> = emptyList()) : IPSRegion {
    override fun getId() = id

    override fun getName() = name

    override fun getMetadata() = metadata

    override fun getPlacements(): List<IPSRegionPlacement> = placements

    /** The placements (on the floor of the given order) that hold the point. */
    fun placementsAt(floorOrder: Int, x: Double, y: Double) = placements.filter { it.floorOrder == floorOrder && it.shape.isInside(x, y) }
}

data class RegionPlacement(private val id: String, private val buildingId: String, private val floorOrder: Int, private val shape: Shape) : IPSRegionPlacement {
    override fun getId() = id

    override fun getBuildingId() = buildingId

    override fun getFloorOrder() = floorOrder

    override fun getShape(): Shape = shape
}

/** Trigger types: 0 enter, 1 exit, 2 dwell. */
data class ProximityTrigger(private val id: String, private val type: Int) : IPSProximityTrigger {
    override fun getId() = id

    override fun getType() = type
}

/**
 * The rectangle's corners are passed on in the order the data gives them;
 * RectangularShape.isInside sorts each axis, so swapped corners still bound the same area.
 */
internal fun RegionShape.toShape(): Shape = when (this) {
    is RegionShape.Circle -> CircularShape(Coordinate(center.x, center.y), radiusMeters)
    is RegionShape.Rectangle -> RectangularShape(Coordinate(topRight.x, topRight.y), Coordinate(bottomLeft.x, bottomLeft.y))
    is RegionShape.Polygon -> PolygonalShape(vertices.map { Coordinate(it.x, it.y) })
}

/**
 * The building id is unwrapped through value, and each placement's floorIndex becomes the
 * floorOrder that placementsAt compares against.
 */
internal fun BuildingRegion.toRegion() = Region(
    id, name, metadata,
    placements.map { RegionPlacement(it.id, it.buildingId.value, it.floorIndex, it.shape.toShape()) },
)

