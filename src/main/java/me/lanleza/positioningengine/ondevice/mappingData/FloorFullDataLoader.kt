/*
 * Builds a floor's full mapping data by fetching obstacles and floor metadata at the same time on
 * the I/O context and joining them into one MappingData.FloorFullData. Both fetches start together
 * inside a coroutineScope and are both awaited. Their outcomes are combined into one outcome whose
 * success carries the two values as a pair, and a failure is mapped through FloorDataErrorMapper
 * into a PositioningEngineError. On success, the metadata, the obstacle polygons and the
 * polygon-shaped restricted areas are copied into the engine's own model types.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.combineOutcomes
import me.lanleza.internal.services.dataManager.region.RegionShape
import me.lanleza.internal.services.dataManager.utils.MatlabTwoLevelArray
import me.lanleza.positioningengine.common.models.IndoorCoordinate
import me.lanleza.positioningengine.common.util.PositioningEngineError

/**
 * Holds only the identifiers of one floor, so each load() call fetches everything again and
 * nothing is cached between calls.
 */
public class FloorFullDataLoader {
    private val services: MappingDataServices
    private val buildingId: String
    private val floorId: String
    /**
     * floorIndex reaches only the obstacles fetch; the metadata fetch uses buildingId and floorId
     * alone.
     */
    private val floorIndex: Double

    public constructor(
        services: MappingDataServices,
        buildingId: String,
        floorId: String,
        floorIndex: Double
    ) {
        this.services = services
        this.buildingId = buildingId
        this.floorId = floorId
        this.floorIndex = floorIndex
    }

    /**
     * Because this runs in coroutineScope, an exception thrown by either fetch cancels the other
     * and propagates out of load instead of becoming a Failure.
     */
    suspend fun load(): Outcome<MappingData.FloorFullData, PositioningEngineError> = coroutineScope {
        val contextProvider = services.getContextProvider()
        // Both fetches run on this io context rather than on the caller's context.
        val io = contextProvider.io
        // Start both fetches in parallel
        val obstaclesCoroutine = async(io) {
            fetchObstacles(services, buildingId, floorId, floorIndex)
        }
        val metadataCoroutine = async(io) {
            fetchFloorMetadata(services, buildingId, floorId)
        }
        // Wait for both results
        val obstaclesResult = obstaclesCoroutine.await()
        // Both coroutines start before either await, so the fetches overlap and awaiting obstacles
        // first does not hold back the metadata fetch.
        val metadataResult = metadataCoroutine.await()
        // Combine results
        when (val outcome = combineOutcomes(obstaclesResult, metadataResult).mapFailure(FloorDataErrorMapper)) {
            is Outcome.Success -> {
                // The destructuring order follows the argument order given to combineOutcomes:
                // obstacles first, metadata second.
                val (obstaclesData, metadata) = outcome.value
                // Map floor metadata
                val floorMetadata = MappingData.Building.BuildingInfo.FloorMetadata(
                    id = metadata.id,
                    name = metadata.name,
                    floorIndex = metadata.floorIndex,
                    height = metadata.height,
                    maps = metadata.maps.map { map ->
                        MappingData.Building.BuildingInfo.FloorMetadata.MapMetadata(
                            id = map.id,
                            name = map.name,
                            points = map.points.map { IndoorCoordinate(it.x.toFloat(), it.y.toFloat()) }
                        )
                    }.toTypedArray()
                )
                // Map obstacles
                val polygons = obstaclesData.poly.value.map { rooms ->
                    rooms.map { polygon ->
                        MappingData.FloorFullData.Obstacles.Polygon(
                            x = polygon.x,
                            y = polygon.y,
                            sidesLengths = polygon.sidesLengths
                        )
                    }
                }
                // mapVersion, pR, pCenter and box are passed through unchanged. Only poly is
                // rebuilt, keeping its two levels (an outer list of groups, each an inner list of
                // polygons) and wrapping them in MatlabTwoLevelArray again.
                val obstacles = MappingData.FloorFullData.Obstacles(
                    mapVersion = obstaclesData.mapVersion,
                    pR = obstaclesData.pR,
                    pCenter = obstaclesData.pCenter,
                    poly = MatlabTwoLevelArray(polygons),
                    box = obstaclesData.box
                )
                // Map restricted areas (only Polygon type)
                val restrictedAreas = metadata.restrictedAreas.mapNotNull { restrictedArea ->
                    when (val shape = restrictedArea.shape) {
                        is RegionShape.Polygon -> {
                            // Only RegionShape.Polygon areas become a RestrictedArea. Any other
                            // shape maps to null and mapNotNull drops it, so three areas where one
                            // is not a polygon yield two entries. Vertex coordinates are converted
                            // to Float for IndoorCoordinate.
                            MappingData.FloorFullData.RestrictedArea(
                                id = restrictedArea.id,
                                name = restrictedArea.name,
                                vertices = shape.vertices.map { IndoorCoordinate(it.x.toFloat(), it.y.toFloat()) }
                            )
                        }
                        else -> null
                    }
                }
                // Combine into FloorFullData
                Outcome.Success(
                    MappingData.FloorFullData(
                        floorMetadata = floorMetadata,
                        obstacles = obstacles,
                        restrictedAreas = restrictedAreas
                    )
                )
            }
            is Outcome.Failure -> Outcome.Failure(outcome.value)
        }
    }
}
