/*
 * Produces a NavGraphService backed by a DataRepositoryImpl that pairs the storage given at
 * construction with a new NavGraphConverter, so every service from one factory shares that
 * storage.
 */
package me.lanleza.navigation.common

import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.navigation.ondevice.navgraph.NavGraphConverter
import me.lanleza.navigation.ondevice.navgraph.NavGraphService
import me.lanleza.navigation.ondevice.navgraph.NavGraphStorage

internal class NavGraphRepositoryFactory(private val navGraphStorage: NavGraphStorage) : () -> NavGraphService {
    override fun invoke() =
        NavGraphService(
            DataRepositoryImpl(
                "NavGraphRepository",
                "NavGraph",
                navGraphStorage,
                NavGraphConverter()
            )
        )
}
