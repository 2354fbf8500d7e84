package me.lanleza.navigation.common

import me.lanleza.internal.infra.di.DependencyInjection
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.navigation.ondevice.NavigationInitializer
import me.lanleza.navigation.ondevice.NdkBridge
import me.lanleza.navigation.ondevice.navgraph.NavGraphConverter
import me.lanleza.navigation.ondevice.navgraph.NavGraphRepository
import me.lanleza.navigation.ondevice.navgraph.NavGraphService

/** Registers navigation's services: the manager, its config, the navigation graphs and the on-device core's parts. */
fun initializeNavigationDi(di: DependencyInjection) {
    di.registerSingleton(ConfigWrapper::class) { ConfigWrapperImpl() }
    di.registerSingleton(NavGraphRepository::class) {
        NavGraphService(DataRepositoryImpl("NavGraphRepository", "NavGraph", NavGraphFactory(), NavGraphConverter()))
    }
    di.registerSingleton(NavigationInitializer::class) { OnDeviceNavigatorFactory() }
    di.registerSingleton(NdkBridge::class) { NdkBridge() }
    di.registerSingleton(NavigationManager::class) { NavigationManagerImpl() }
}
