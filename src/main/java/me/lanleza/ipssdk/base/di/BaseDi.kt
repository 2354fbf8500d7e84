/*
 * Registers the SDK base services as singletons in a given container: context access,
 * remote-config pieces, the API provider and persistent storage.
 */
package me.lanleza.ipssdk.base.di

import me.lanleza.ipssdk.base.di.DependencyInjection
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.persistentStorage.PersistentStorageFactory
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.ipssdk.base.ContextProviderImpl
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigDataGenerator
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigDataGeneratorImpl
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManagerImpl
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigRest
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigRestImpl
import me.lanleza.ipssdk.base.rest.LanlezaApiProviderImpl
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider

fun initializeSdkBaseDi(di: DependencyInjection) {
    di.registerSingleton(ContextProvider::class) { ContextProviderImpl() }
    di.registerSingleton(RemoteConfigDataGenerator::class) { RemoteConfigDataGeneratorImpl() }
    di.registerSingleton(RemoteConfigRest::class) { RemoteConfigRestImpl() }

    di.registerSingleton(RemoteConfigManager::class) { RemoteConfigManagerImpl() }
    di.registerSingleton(SdkLanlezaApiProvider::class) { LanlezaApiProviderImpl() }

    // Resolved through the shared SDK container, not the one passed in
    di.registerSingleton(LanlezaApiProvider::class) {
        me.lanleza.ipssdk.base.di.di.get(SdkLanlezaApiProvider::class)
    }

    // Storage is built from the Android context of the ContextProvider in this same container,
    // which the first registration in this function provides.
    di.registerSingleton(PersistentStorage::class) {
        PersistentStorageFactory.create(di.get(ContextProvider::class).context)
    }
}
