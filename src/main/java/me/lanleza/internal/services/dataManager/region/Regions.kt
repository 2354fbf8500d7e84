/*
 * Turns the server's region JSON into BuildingRegion values and serves them straight from REST or
 * through a file cache. PlacementResponse maps each placement's shape type and fields to a
 * RegionShape, and RegionResponse keeps only the placements that map. RegionRepositoryImpl caches
 * the raw response text and parses it again on every getRegions. It shares path and parse with
 * RegionRestImpl, so both produce regions the same way.
 */
package me.lanleza.internal.services.dataManager.region

import kotlinx.serialization.Serializable
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.FileDataCache
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.internal.services.dataManager.floorTransitions.IndoorCoordinateResponse
import me.lanleza.internal.services.dataManager.rest.RestHelper

/**
 * Where a region lies on a floor, as the server gives it: a circle (center, radius), a polygon
 * (points) or a rectangle (top right, bottom left).
 */
@Serializable
data class PlacementResponse(
    val placementId: String,
    val floorIndex: Int,
    val shapeType: String,
    val topRight: List<Double>? = null,
    val bottomLeft: List<Double>? = null,
    val center: List<Double>? = null,
    val radius: Double? = null,
    val points: List<IndoorCoordinateResponse>? = null,
) {
    /**
     * Each value is the exact text matched against shapeType, so the match is case-sensitive:
     * "Circular" matches no entry.
     */
    enum class ShapeType(val value: String) { CIRCULAR("circular"), POLYGONAL("polygonal"), RECTANGULAR("rectangular") }

    /**
     * An unknown type, or fields that don't fit the type, give null. A rectangular placement with
     * topRight [4.0, 6.0] and bottomLeft [1.0, 2.0] gives a Rectangle from those two points.
     */
    internal fun toShape(): RegionShape? = when (shapeType) {
        // center needs exactly two values; [1.0] or a three-value list gives null, as does a
        // missing radius.
        ShapeType.CIRCULAR.value -> if (center?.size == 2 && radius != null) RegionShape.Circle(IndoorCoordinate(center[0], center[1]), radius) else null
        // Missing or empty points give null instead of an empty polygon.
        ShapeType.POLYGONAL.value -> points?.takeIf { it.isNotEmpty() }?.let { list -> RegionShape.Polygon(list.map { it.toIndoorCoordinate() }) }
        // Both corners need exactly two values; the Rectangle takes topRight first, then
        // bottomLeft.
        ShapeType.RECTANGULAR.value -> if (topRight?.size == 2 && bottomLeft?.size == 2) {
            RegionShape.Rectangle(IndoorCoordinate(topRight[0], topRight[1]), IndoorCoordinate(bottomLeft[0], bottomLeft[1]))
        } else null
        else -> null
    }
}

@Serializable
internal data class RegionResponse(
    val regionId: String,
    val name: String,
    val metadata: String? = null,
    val placements: List<PlacementResponse> = emptyList(),
) {
    /**
     * Placements whose shape maps to null are dropped, but the region is kept even if none remain.
     * Two placements, one of them a bad circle, give a region with one placement.
     */
    fun toRegion(buildingId: BuildingId) = BuildingRegion(
        regionId, name, metadata,
        placements.mapNotNull { placement -> placement.toShape()?.let { BuildingRegionPlacement(placement.placementId, buildingId, placement.floorIndex, it) } },
    )
}

internal interface RegionRest : DiProvidable {
    suspend fun fetchRegions(buildingId: BuildingId): Outcome<List<BuildingRegion>, LanlezaError>
}

internal interface RegionRepository : DiProvidable {
    suspend fun getRegions(buildingId: BuildingId): Outcome<List<BuildingRegion>, LanlezaError>
    suspend fun cleanData(buildingId: String)
    suspend fun cleanCache()
}

/** The regions of GET v1/buildings/{building}/regions. */
internal class RegionRestImpl : RegionRest {
    /**
     * RestHelper is resolved from DI on the first fetch, not at construction.
     */
    private val restHelper by lazy { di.get(RestHelper::class) }

    override suspend fun fetchRegions(buildingId: BuildingId): Outcome<List<BuildingRegion>, LanlezaError> =
        restHelper.getString(path(buildingId.value)).map { parse(buildingId, it) }

    companion object {
        fun path(buildingId: String) = "v1/buildings/$buildingId/regions"

        fun parse(buildingId: BuildingId, text: String) = text.parseAsJson<List<RegionResponse>>().map { it.toRegion(buildingId) }
    }
}

/** A building's regions, kept on the device as the server gave them. */
internal class RegionRepositoryImpl : RegionRepository {
    private val restHelper by lazy { di.get(RestHelper::class) }
    /**
     * The cache holds the response text as received, keyed by the building id string handed to the
     * fetch lambda.
     */
    private val repository = DataRepositoryImpl("RegionRepository", "Regions", FileDataCache("regions")) { buildingId: String ->
        restHelper.getString(RegionRestImpl.path(buildingId))
    }

    /**
     * Cached or not, the text is parsed on every call, with the same parse that RegionRestImpl
     * uses.
     */
    override suspend fun getRegions(buildingId: BuildingId): Outcome<List<BuildingRegion>, LanlezaError> =
        repository.getData(buildingId.value).map { RegionRestImpl.parse(buildingId, it) }

    /**
     * Removes one building's cached text.
     */
    override suspend fun cleanData(buildingId: String) = repository.cleanData(buildingId)

    /**
     * Removes every building's cached text.
     */
    override suspend fun cleanCache() = repository.clean()
}
