/*
 * Registers navigation's singletons in the given container. Each factory lambda reads its own
 * dependencies back from that same container, so ContextProvider and FileManager must be
 * registered there by the time NavGraphModule is built.
 */
package me.lanleza.navigation.common

import me.lanleza.internal.infra.di.DependencyInjection
import com.squareup.sqldelight.android.AndroidSqliteDriver
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.navigation.ondevice.NavigationInitializer
import me.lanleza.navigation.ondevice.NdkBridge
import me.lanleza.navigation.ondevice.navgraph.NavGraphDatabase
import me.lanleza.navigation.ondevice.navgraph.NavGraphModule
import me.lanleza.navigation.ondevice.navgraph.NavGraphRepository
import me.lanleza.navigation.ondevice.navgraph.NavGraphStorage
import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabaseImpl

/**
 * The SQLite file name; changing it makes the driver open a different file and leaves the stored
 * graphs in the old one.
 */
private const val DATABASE_NAME = "navigation_graphs.db"

/**
 * Registers navigation's services: the manager, its config, the navigation graphs (fetched, kept in
 * the navigation graph database and its files) and the on-device core's parts.
 */
fun initializeNavigationDi(di: DependencyInjection) {
    di.registerSingleton(ConfigWrapper::class) { ConfigWrapperImpl() }
    di.registerSingleton(NavGraphModule::class) {
        // Opens the database with the generated schema, the app context and the file name above.
        val driver = AndroidSqliteDriver(NavigationDatabaseImpl.Schema, di.get(ContextProvider::class).context, DATABASE_NAME)
        NavGraphDatabase(NavigationDatabaseImpl(driver), di.get(FileManager::class))
    }
    // Registered with a value instead of a factory lambda.
    di.registerSingleton(NavGraphStorage::class, NavGraphFactoryZero)
    // Builds the repository by invoking a factory over the NavGraphStorage binding just above.
    di.registerSingleton(NavGraphRepository::class) { NavGraphRepositoryFactory(di.get(NavGraphStorage::class))() }
    di.registerSingleton(NavigationInitializer::class) { OnDeviceNavigatorFactory() }
    di.registerSingleton(NdkBridge::class) { NdkBridge() }
    // The manager reads its other services from the container lazily, on first use.
    di.registerSingleton(NavigationManager::class) { NavigationManagerImpl() }
}
