/*
 * Registers the data manager's services as singletons in the given container, so each is built on
 * its first get and then reused. Three SQLite databases are opened through AndroidSqliteDriver
 * under separate file names. The stores that touch them share one coroutine scope built on a
 * single-thread context, so their database work runs on one thread. The factories read
 * CoroutineContextProvider and FileManager from the same container, which initializeInternalDi
 * registers before calling this.
 */
package me.lanleza.internal.di

import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManagerImpl
import me.lanleza.internal.services.dataManager.preloading.PreloadingBuildingDataPreloader
import kotlinx.coroutines.Dispatchers
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.building.BuildingRepositoryImpl
import android.content.Context
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import me.lanleza.internal.infra.di.DependencyInjection
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.dataManager.database.DataManagerSqlDatabase
import me.lanleza.internal.services.dataManager.database.DbMapGrid
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepositoryImpl
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepositoryImpl
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepositoryImpl
import me.lanleza.internal.services.dataManager.mapGrid.MapGridStore
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesDatabaseCache
import me.lanleza.internal.services.dataManager.plai.PlaiDataCache
import me.lanleza.internal.services.dataManager.plai.PlaiProductsSource
import me.lanleza.internal.services.dataManager.plai.PlaiRepository
import me.lanleza.internal.services.dataManager.plai.PlaiService
import me.lanleza.internal.services.dataManager.plai.PlaiStore
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoriesRepository
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoryCsvReader
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoryDatabaseStore
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoryRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepositoryImpl
import me.lanleza.internal.services.dataManager.region.RegionRepository
import me.lanleza.internal.services.dataManager.region.RegionRepositoryImpl
import me.lanleza.internal.services.dataManager.region.RegionRest
import me.lanleza.internal.services.dataManager.region.RegionRestImpl
import me.lanleza.internal.services.dataManager.rest.RestHelper
import me.lanleza.internal.services.plai.database.PlaiSqlDatabase

/** The map grid's extent is kept as comma-separated text. */
private object VectorAdapter : ColumnAdapter<List<Double>, String> {
    override fun decode(databaseValue: String) = databaseValue.split(',').filter { it.isNotEmpty() }.map { it.toDouble() }
    override fun encode(value: List<Double>) = value.joinToString(",")
}

/**
 * The data manager's stores: the SQLite databases of map grids and obstacles and of product
 * categories (on one database thread), the files of the other data, and the repositories over them.
 */
internal fun initializeDataManagerDi(di: DependencyInjection, context: Context) {
    di.registerSingleton(RestHelper::class) { RestHelper() }
    di.registerSingleton(DataManagerSqlDatabase::class) {
        // The map grid adapter converts its extent column through VectorAdapter.
        DataManagerSqlDatabase(AndroidSqliteDriver(DataManagerSqlDatabase.Schema, context, DATABASE_NAME), DbMapGrid.Adapter(VectorAdapter))
    }
    // A local lazy shared by every lambda that captures it, so the scope and its single-thread
    // context are made once, when the first store is built, not at registration. SupervisorJob
    // keeps one failed child from cancelling the others.
    val databaseScope by lazy { CoroutineScope(SupervisorJob() + di.get(CoroutineContextProvider::class).newSingleThreadCoroutineContext()) }
    // MapGridStore and ObstaclesDatabaseCache get the same database instance, file manager and
    // database scope.
    di.registerSingleton(MapGridStore::class) { MapGridStore(databaseScope, di.get(DataManagerSqlDatabase::class), di.get(FileManager::class)) }
    di.registerSingleton(MapGridRepository::class) { MapGridRepositoryImpl(di.get(MapGridStore::class)) }
    di.registerSingleton(ObstaclesRepository::class) {
        ObstaclesRepositoryImpl(ObstaclesDatabaseCache(databaseScope, di.get(DataManagerSqlDatabase::class), di.get(FileManager::class)))
    }
    di.registerSingleton(FloorMetadataRepository::class) { FloorMetadataRepositoryImpl() }
    di.registerSingleton(FloorTransitionsRepository::class) { FloorTransitionsRepositoryImpl() }
    di.registerSingleton(BuildingRepository::class) { BuildingRepositoryImpl() }
    di.registerSingleton(RegionRest::class) { RegionRestImpl() }
    // The preloading manager gets its own scope on Dispatchers.IO rather than the database thread,
    // plus a new PreloadingBuildingDataPreloader and an empty list.
    di.registerSingleton(DataPreloadingManager::class) { DataPreloadingManagerImpl(CoroutineScope(SupervisorJob() + Dispatchers.IO), PreloadingBuildingDataPreloader(), emptyList()) }
    di.registerSingleton(RegionRepository::class) { RegionRepositoryImpl() }
    // A second database file, apart from DATABASE_NAME; the category store works on it through the
    // shared database scope.
    di.registerSingleton(PlaiSqlDatabase::class) { PlaiSqlDatabase(AndroidSqliteDriver(PlaiSqlDatabase.Schema, context, PLAI_DATABASE_NAME)) }
    di.registerSingleton(PlaiCategoriesRepository::class) {
        PlaiCategoryRepository(PlaiCategoryDatabaseStore(databaseScope, di.get(PlaiSqlDatabase::class)), PlaiCategoryCsvReader())
    }
    di.registerSingleton(PlaiService::class) { PlaiService() }
    // PlaiStore is handed a driver for a third file and its own schema rather than a built
    // database, and it shares the database scope.
    di.registerSingleton(PlaiStore::class) { PlaiStore(databaseScope, AndroidSqliteDriver(PlaiStore.Schema, context, PLAI_PRODUCTS_DATABASE_NAME)) }
    // PlaiRepository is served by PlaiProductsSource over a new PlaiDataCache.
    di.registerSingleton(PlaiRepository::class) { PlaiProductsSource(PlaiDataCache()) }
}

/**
 * Database file names; each differs from the others so that each schema gets its own file.
 */
private const val DATABASE_NAME = "me.lanleza.internal.services.dataManager.database"
private const val PLAI_DATABASE_NAME = "me.lanleza.internal.services.plai.database"
private const val PLAI_PRODUCTS_DATABASE_NAME = "me.lanleza.internal.services.dataManager.plai"
