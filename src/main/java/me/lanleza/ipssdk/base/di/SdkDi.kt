/*
 * Registers the SDK's services in one container, in a set order. The base services go in first
 * because the next line reads the context provider from them. That context then feeds the debug
 * flag, the internal services and the positioning engine's services. Several lambdas resolve other
 * types from the container, so those types must be registered by the time the lambdas run.
 */
package me.lanleza.ipssdk.base.di

import android.content.pm.ApplicationInfo
import me.lanleza.internal.di.initializeInternalDi
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.BuildData
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataManager
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataProvider
import me.lanleza.ipssdk.common.factories.RuntimeDataManagerFactory
import me.lanleza.ipssdk.common.services.elog.SdkELog
import me.lanleza.ipssdk.common.utils.runtimedata.CommonRuntimeDataProvider
import me.lanleza.ipssdk.common.utils.runtimedata.CommonRuntimeDataProviderImpl
import me.lanleza.ipssdk.realtime.coroutines.EventTaggingDatabaseFactory
import me.lanleza.ipssdk.realtime.coroutines.EventTaggingManagerFactory
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingDatabase
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingManager
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingRestService
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingRestServiceImpl
import me.lanleza.navigation.common.initializeNavigationDi
import me.lanleza.ipssdk.realtime.coroutines.ProximityStatsManagerFactory
import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManager
import me.lanleza.positioningengine.common.initializePositioningEngineDi

/** The SDK's DI container type, the one the internal services use. */
typealias DependencyInjection = me.lanleza.internal.infra.di.DependencyInjection

/**
 * Fills the SDK's container: the base services, the internal ones on the application context,
 * the event log and runtime data they report with, event tagging, the positioning engine's and
 * navigation's.
 */
internal fun init(di: DependencyInjection) {
    initializeSdkBaseDi(di)
    // Needs the ContextProvider that initializeSdkBaseDi registered, and every later step that
    // takes a context uses this one.
    val context = di.get<ContextProvider>().context
    // Debug is true when the host app's FLAG_DEBUGGABLE bit is set.
    di.registerSingleton(BuildData::class) { BuildData(debug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) }
    initializeInternalDi(di, context)
    di.registerSingleton(ELog::class) { SdkELog() }
    di.registerSingleton(RuntimeDataManager::class) { RuntimeDataManagerFactory.instance() }
    // Asks the container for RuntimeDataManager, so both types resolve to what that registration
    // gives.
    di.registerSingleton(RuntimeDataProvider::class) { di.get<RuntimeDataManager>() }
    di.registerSingleton(CommonRuntimeDataProvider::class) { CommonRuntimeDataProviderImpl() }
    // The constructor argument is resolved from the container by its inferred type.
    di.registerSingleton(EventTaggingRestService::class) { EventTaggingRestServiceImpl(di.get()) }
    // These three registrations pass factory objects instead of lambdas.
    di.registerSingleton(EventTaggingDatabase::class, EventTaggingDatabaseFactory)
    di.registerSingleton(EventTaggingManager::class, EventTaggingManagerFactory)
    di.registerSingleton(ProximityStatsManager::class, ProximityStatsManagerFactory)
    initializePositioningEngineDi(di, context)
    initializeNavigationDi(di)
}
