/*
 * Loads mapping data through the repositories in MappingDataServices and returns every result as
 * an Outcome whose failure is the engine's error type. A building load goes straight to
 * loadBuildingData. A floor load first fetches the floor's metadata to get its index, then runs
 * FloorFullDataLoader. A map load runs MapDataLoader.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import kotlinx.coroutines.coroutineScope
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.common.util.convert

/** The mapping data from the data manager's repositories (each keeps what it fetched on the device). */
internal class MappingDataProviderImpl(private val services: MappingDataServices = MappingDataServices()) : MappingDataProvider {
    /**
     * Inside coroutineScope, the call returns only after every coroutine started in that scope has
     * finished. A failure in one of them cancels the others.
     */
    override suspend fun getBuildingData(buildingId: String): Outcome<MappingData.Building, PositioningEngineError> =
        coroutineScope { loadBuildingData(services, buildingId) }

    override suspend fun getFloorData(buildingId: String, floorId: String, priority: Double): Outcome<MappingData.FloorFullData, PositioningEngineError> {
        // The index is converted to Double for FloorFullDataLoader. A failed metadata fetch
        // returns early with its converted error, so no floor data is loaded.
        val floorIndex = when (val floor = fetchFloorMetadata(services, buildingId, floorId)) {
            is Outcome.Success -> floor.value.floorIndex.toDouble()
            is Outcome.Failure -> return Outcome.Failure(floor.value.convert())
        }
        return FloorFullDataLoader(services, buildingId, floorId, floorIndex).load()
    }

    override suspend fun getMapData(buildingId: String, floorId: String, mapId: String, priority: Double): Outcome<MappingData.Map, PositioningEngineError> =
        MapDataLoader(services, buildingId, floorId, mapId, priority).load().mapFailure { it as PositioningEngineError }
}
