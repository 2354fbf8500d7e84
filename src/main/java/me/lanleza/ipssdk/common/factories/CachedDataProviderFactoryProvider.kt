/*
 * Builds a CachedDataProviderFactory from the REST service, persistent storage and network manager
 * looked up in the global di container at invoke time, so all three must be registered there
 * before the first call.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.services.cachedDataProvider.CachedDataProviderFactory
import me.lanleza.ipssdk.base.di.di

internal class CachedDataProviderFactoryProvider {
    operator fun invoke() = CachedDataProviderFactory(
        restService = di.get<RestService>(),
        persistentStorage = di.get<PersistentStorage>(),
        networkManager = di.get<NetworkManager>(),
    )

    companion object {
        val instance = CachedDataProviderFactoryProvider()
    }
}
