/*
 * Gives the mapping data loaders their data manager repositories and coroutine context provider.
 * Each one is resolved from di only on its first access. Constructing this class therefore
 * resolves nothing. The map grid repository is private, so it can be reached only through
 * getMapGridRepository.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.positioningengine.common.di

/** The data manager's repositories the mapping data is read from. */
class MappingDataServices {
    val coroutineContextProvider = lazy { di.get(CoroutineContextProvider::class) }
    internal val buildingRepository = lazy { di.get(BuildingRepository::class) }
    internal val floorTransitionsRepository = lazy { di.get(FloorTransitionsRepository::class) }
    internal val floorMetadataRepository = lazy { di.get(FloorMetadataRepository::class) }
    internal val obstaclesRepository = lazy { di.get(ObstaclesRepository::class) }
    private val mapGridRepository = lazy { di.get(MapGridRepository::class) }

    /**
     * Resolves the provider on the first call, and later calls return the same instance.
     */
    fun getContextProvider(): CoroutineContextProvider = coroutineContextProvider.value

    internal fun getMapGridRepository(): MapGridRepository = mapGridRepository.value
}
