/*
 * Fills a container with the SDK's core services as singletons: logging, time, coroutine contexts,
 * REST, network, power, scheduling, files, config, auth, app state, location and geofencing, then
 * the data manager's services. Each factory runs only on the first get of its type. So a type a
 * factory reads must be registered before that first get, not before the factory's own line.
 */
package me.lanleza.internal.di

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.lanleza.internal.infra.locationManager.LocationManagerFactory
import me.lanleza.internal.infra.locationManager.ReadOnlySystemLocationManager
import me.lanleza.internal.infra.utils.android.appState.AppStateProvider
import me.lanleza.internal.infra.utils.android.appState.AppStateProviderImpl
import me.lanleza.internal.services.geofence.BuildingGeofenceManager
import me.lanleza.internal.services.geofence.BuildingGeofenceManagerImpl
import me.lanleza.internal.services.geofence.GeofenceIntersectionCalculator
import me.lanleza.internal.services.geofence.IntersectionPercentageCalculator
import me.lanleza.internal.infra.di.DependencyInjection
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.networkManager.NetworkManagerAndroid
import me.lanleza.internal.infra.powerManager.PowerManager
import me.lanleza.internal.infra.powerManager.PowerManagerAndroid
import me.lanleza.internal.infra.rest.RestRequestsReporter
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.rest.RestServiceImpl
import me.lanleza.internal.infra.scheduler.Scheduler
import me.lanleza.internal.infra.scheduler.SchedulerAndroid
import me.lanleza.internal.infra.utils.android.TimeProviderImpl
import me.lanleza.internal.infra.utils.core.AndroidLogger
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.coroutines.DefaultCoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.AuthManagerFactory
import me.lanleza.internal.services.auth.AuthManagerProvider
import me.lanleza.internal.services.auth.UnauthenticatedRestServiceImpl
import me.lanleza.internal.services.auth.AuthRestServiceFactory
import me.lanleza.internal.services.auth.rest.AuthRestProvider
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.remoteLog.EmptyRestRequestReporter
import me.lanleza.internal.services.uploadingManager.DataUploaderDatabase

/**
 * Registers the SDK's internal services in the given container. Requests of the RestService carry
 * the JWT of the AuthManager; the unauthenticated one carries none.
 */
fun initializeInternalDi(di: DependencyInjection, context: Context) {
    di.registerSingleton(Logger::class) { AndroidLogger() }
    di.registerSingleton(TimeProvider::class) { TimeProviderImpl() }
    di.registerSingleton(CoroutineContextProvider::class) { DefaultCoroutineContextProvider() }
    di.registerSingleton(RestRequestsReporter::class) { EmptyRestRequestReporter() }
    // Builds its own RestServiceImpl through newRestService, so it never gets the jwtProvider set
    // below.
    di.registerSingleton(UnauthenticatedRestServiceImpl::class) { UnauthenticatedRestServiceImpl(newRestService(di)) }
    di.registerSingleton(RestService::class) {
        // AuthManager is looked up inside the provider on each call, not when the service is
        // built, so the service can exist before AuthManager is built; a failed JWT lookup yields
        // null.
        newRestService(di).apply { jwtProvider = { di.get(AuthManager::class).getValidJwt().successOrNull() } }
    }
    di.registerSingleton(NetworkManager::class) { NetworkManagerAndroid(context) }
    di.registerSingleton(PowerManager::class) { PowerManagerAndroid(context) }
    di.registerSingleton(Scheduler::class) { SchedulerAndroid(context) }
    // All file storage lives under a lanleza folder in the app's private files directory, and the
    // data manager's stores get this same instance.
    di.registerSingleton(FileManager::class) { FileManager(File(context.filesDir, "lanleza")) }
    di.registerSingleton(InternalConfigManager::class) { InternalConfigManager() }
    // These two are registered with factory objects passed as the factory function itself.
    di.registerSingleton(AuthRestProvider::class, AuthRestServiceFactory)
    di.registerSingleton(AuthManagerProvider::class, AuthManagerFactory)
    // Resolves through AuthManagerProvider, so both types hand out one shared instance.
    di.registerSingleton(AuthManager::class) { di.get(AuthManagerProvider::class) }
    di.registerSingleton(AppStateProvider::class) { AppStateProviderImpl() }
    di.registerSingleton(LocationManagerFactory::class) {
        // The location factory gets a scope on the main dispatcher with a SupervisorJob.
        LocationManagerFactory(context, di.get(InternalConfigManager::class), di.get(Logger::class), CoroutineScope(SupervisorJob() + Dispatchers.Main))
    }
    // The system location manager is whatever the factory creates, made once on the first get.
    di.registerSingleton(ReadOnlySystemLocationManager::class) { di.get(LocationManagerFactory::class).create() }
    di.registerSingleton(GeofenceIntersectionCalculator::class) { IntersectionPercentageCalculator() }
    di.registerSingleton(BuildingGeofenceManager::class) { BuildingGeofenceManagerImpl() }
    di.registerSingleton(DataUploaderDatabase::class) { DataUploaderDatabase(di.get(FileManager::class)) }
    // Registers into the same container, so its factories can get the FileManager and
    // CoroutineContextProvider registered above.
    initializeDataManagerDi(di, context)
}

/**
 * Each call makes a new RestServiceImpl over the shared singletons and sets the logger after
 * construction; the two REST registrations each call it once, when their singleton is first built.
 */
private fun newRestService(di: DependencyInjection) = RestServiceImpl(
    di.get(CoroutineContextProvider::class),
    di.get(RestRequestsReporter::class),
    di.get(TimeProvider::class),
).apply { logger = di.get(Logger::class) }
