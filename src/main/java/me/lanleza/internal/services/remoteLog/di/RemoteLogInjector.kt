/*
 * Owns the single dependency container for the remote log service and fills it on the first
 * initialize call. Each registerSingleton call pairs a type with a lambda that calls a factory.
 * Several of those factories read other types back out of di inside their own invoke, so the
 * container has to be assigned before any of them run.
 */
package me.lanleza.internal.services.remoteLog.di

import android.content.Context
import me.lanleza.internal.infra.di.DependencyInjectionImpl
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.powerManager.PowerManager
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.scheduler.Scheduler
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.remoteLog.RemoteLogManager
import me.lanleza.internal.services.remoteLog.database.DatabaseService

internal object RemoteLogInjector {
    /**
     * Stays unset until initialize assigns it. Because it is lateinit, any factory reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var di: DependencyInjectionImpl

    // Registers all remote log dependencies once; later calls do nothing.
    @JvmStatic
    @Synchronized
    internal fun initialize(context: Context) {
        // Together with @Synchronized, this check lets only the first caller build the container,
        // so the Context captured below is always the one from that first call.
        if (!this::di.isInitialized) {
            di = DependencyInjectionImpl()

            di.registerSingleton(CoroutineContextProvider::class) {
                CoroutineContextProviderFactory.instance()
            }
            di.registerSingleton(RestService::class) {
                RestServiceFactory.instance()
            }
            // Factories that need a Context are built here so that their lambdas capture it; the
            // others use their companion instance and need no context.
            val networkManagerFactory = NetworkManagerFactory(context)
            di.registerSingleton(NetworkManager::class) {
                networkManagerFactory()
            }
            val schedulerFactory = SchedulerFactory(context)
            di.registerSingleton(Scheduler::class) {
                schedulerFactory()
            }
            val powerManagerFactory = PowerManagerFactory(context)
            di.registerSingleton(PowerManager::class) {
                powerManagerFactory()
            }
            di.registerSingleton(TimeProvider::class) {
                TimeProviderFactory.instance()
            }
            val databaseServiceFactory = DatabaseServiceFactory(context)
            di.registerSingleton(DatabaseService::class) {
                databaseServiceFactory()
            }
            di.registerSingleton(RemoteLogManager::class) {
                RemoteLogManagerFactory.instance()
            }
        }
    }
}
