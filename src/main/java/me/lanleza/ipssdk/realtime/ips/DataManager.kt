/*
 * Gathers the data services in one place. Most are CoreLogic's or Content's, read through on each
 * access. The floor transitions repository, the navigation manager and the building geofence
 * manager are instead fetched lazily from the DI container here, as lookups of their own.
 * dataObservers is a copy-on-write list, so iterating it works on a snapshot while observers are
 * added or removed.
 */
package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.CopyOnWriteArrayList
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.plai.PlaiRepository
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager
import me.lanleza.internal.services.dataManager.region.RegionRepository
import me.lanleza.internal.services.geofence.BuildingGeofenceManager
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.ips.IPSDataStatusObserver
import me.lanleza.navigation.common.NavigationManager
import me.lanleza.positioningengine.support.engineManager.EngineManager

/** The SDK's data services, as the facades' tasks reach them, and the app's observers of the data status. */
internal object DataManager {
    val dataPreloadingManager: DataPreloadingManager get() = CoreLogic.dataPreloaderManager
    val buildingRepository: BuildingRepository get() = CoreLogic.buildingRepository
    /**
     * CoreLogic keeps its own lazy field for this repository, and each resolves it from the DI
     * container separately.
     */
    val floorTransitionsRepository: FloorTransitionsRepository by lazy { di.get(FloorTransitionsRepository::class) }
    val engineManager: EngineManager get() = CoreLogic.engineManager
    val navigationManager: NavigationManager by lazy { di.get(NavigationManager::class) }
    val regionRepository: RegionRepository get() = CoreLogic.regionRepository
    val plaiRepository: PlaiRepository get() = Content.plaiRepository
    val buildingGeofenceManager: BuildingGeofenceManager by lazy { di.get(BuildingGeofenceManager::class) }
    val dataObservers = CopyOnWriteArrayList<IPSDataStatusObserver>()
}
