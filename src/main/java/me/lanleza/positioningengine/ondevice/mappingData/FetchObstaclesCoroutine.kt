/*
 * Fetches the obstacles of one floor at the given revision from the obstacles repository.
 */
package me.lanleza.positioningengine.ondevice.mappingData

internal suspend fun fetchObstacles(
    services: MappingDataServices,
    buildingId: String,
    floorId: String,
    revision: Double
) = services.obstaclesRepository.value.getObstacles(buildingId, floorId, revision)
