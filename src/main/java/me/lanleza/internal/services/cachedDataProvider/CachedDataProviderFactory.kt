package me.lanleza.internal.services.cachedDataProvider

import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.rest.RestService

/** What cached data providers are made from: the REST service, the persistent storage and the network state. */
class CachedDataProviderFactory(
    val restService: RestService,
    val persistentStorage: PersistentStorage,
    val networkManager: NetworkManager,
)
