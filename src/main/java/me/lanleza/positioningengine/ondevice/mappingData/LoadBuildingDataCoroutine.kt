/*
 * Loads one building's description and its floor transitions at the same time, then merges them
 * into a single MappingData.Building. Both repository calls are started with async on the IO
 * context before either is awaited, so they overlap, and combineOutcomes joins the two outcomes.
 * On success each source object is copied field by field into the engine's own model types, with
 * nested lists turned into arrays and coordinates narrowed to Float. On failure the error is
 * converted to PositioningEngineError.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.combineOutcomes
import me.lanleza.positioningengine.common.models.IndoorCoordinate
import me.lanleza.positioningengine.common.models.WorldCoordinate
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.common.util.convert

/**
 * As an extension on CoroutineScope, both async jobs become children of the caller's scope, so
 * cancelling that scope also cancels the two fetches. An exception thrown by either fetch is
 * rethrown by await rather than turned into an Outcome.Failure.
 */
internal suspend fun CoroutineScope.loadBuildingData(
    services: MappingDataServices,
    buildingId: String
): Outcome<MappingData.Building, PositioningEngineError> {
    // Building and floor transitions are fetched in parallel
    val buildingDeferred = async(services.coroutineContextProvider.value.io) {
        services.buildingRepository.value.fetchBuilding(buildingId)
    }
    // This job is launched before anything is awaited. If it were created after
    // buildingDeferred.await(), the transitions fetch would only begin once the building had
    // arrived.
    val transitionsDeferred = async(services.coroutineContextProvider.value.io) {
        services.floorTransitionsRepository.value.fetchFloorTransitions(buildingId)
    }
    // Both awaits are evaluated as arguments before combineOutcomes runs, so a failed building
    // fetch still waits for the transitions fetch to finish. A failure on either side gives an
    // Outcome.Failure, and no partial Building is built.
    return when (val outcome = combineOutcomes(buildingDeferred.await(), transitionsDeferred.await())) {
        is Outcome.Success -> {
            // The building and the transitions are the first and second components of the combined
            // value, matching the order in which the outcomes were passed in.
            val (building, transitions) = outcome.value
            Outcome.Success(
                MappingData.Building(
                    buildingInfo = MappingData.Building.BuildingInfo(
                        id = building.id,
                        name = building.name,
                        rotationFromNorthToEnuRadians = building.rotationToEnu,
                        geofenceOrigin = WorldCoordinate(
                            building.geofenceOrigin.latitude,
                            building.geofenceOrigin.longitude,
                            building.geofenceOrigin.altitude
                        ),
                        geofenceRadius = building.geofenceRadiusMeters,
                        buildingOrigin = WorldCoordinate(
                            building.buildingOrigin.latitude,
                            building.buildingOrigin.longitude,
                            building.buildingOrigin.altitude
                        ),
                        primaryFloorId = building.primaryFloor.id,
                        strictModeEnabled = building.strictModeEnabled,
                        floors = building.floors.map { floor ->
                            MappingData.Building.BuildingInfo.FloorMetadata(
                                id = floor.id,
                                name = floor.name,
                                order = floor.order.toDouble(),
                                height = floor.height,
                                maps = floor.maps.map { map ->
                                    MappingData.Building.BuildingInfo.FloorMetadata.MapMetadata(
                                        id = map.id,
                                        name = map.name,
                                        points = map.points.map { point ->
                                            IndoorCoordinate(
                                                point.x.toFloat(),
                                                point.y.toFloat()
                                            )
                                        }
                                    )
                                }.toTypedArray()
                            )
                        }.toTypedArray(),
                        gpsFusion = building.gpsFusion
                    ),
                    floorTransitions = MappingData.Building.FloorTransitions(
                        twoPointsTransitions = transitions.twoPoints.map {
                            // The source field names differ from the model's: transitionId and
                            // transitionName become id and name, accessible becomes accessibility,
                            // and type becomes sensorType, while directed is copied as is.
                            // Single-point transitions below are renamed the same way and copy
                            // their floorIds list into an array.
                            MappingData.Building.FloorTransitions.TwoPoints(
                                id = it.transitionId,
                                name = it.transitionName,
                                firstPointFloorId = it.firstPointFloorId,
                                firstPointCoordinate = IndoorCoordinate(
                                    x = it.firstPointCoordinates.x.toFloat(),
                                    y = it.firstPointCoordinates.y.toFloat()
                                ),
                                secondPointFloorId = it.secondPointFloorId,
                                secondPointCoordinate = IndoorCoordinate(
                                    x = it.secondPointCoordinates.x.toFloat(),
                                    y = it.secondPointCoordinates.y.toFloat()
                                ),
                                directed = it.directed,
                                accessibility = it.accessible,
                                sensorType = it.type
                            )
                        }.toTypedArray(),
                        singlePointTransitions = transitions.singlePoint.map { point ->
                            MappingData.Building.FloorTransitions.SinglePoint(
                                id = point.transitionId,
                                name = point.transitionName,
                                coordinate = IndoorCoordinate(
                                    x = point.coordinates.x.toFloat(),
                                    y = point.coordinates.y.toFloat()
                                ),
                                accessibility = point.accessible,
                                sensorType = point.type,
                                floorIds = point.floorIds.toTypedArray()
                            )
                        }.toTypedArray()
                    ),
                )
            )
        }
        is Outcome.Failure -> Outcome.Failure(outcome.value.convert())
    }
}
