/*
 * Fetches one floor's metadata from the floor metadata repository, passing false as the third
 * argument.
 */
package me.lanleza.positioningengine.ondevice.mappingData

internal suspend fun fetchFloorMetadata(
    services: MappingDataServices,
    buildingId: String,
    floorId: String
) = services.floorMetadataRepository.value.fetchFloorMetadata(buildingId, floorId, false)
