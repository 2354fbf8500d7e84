/*
 * Registers the positioning engine's singletons in the given container, wiring the engine manager,
 * mapping data, sensors, session upload and debugging. Only the sensors manager takes constructor
 * arguments: the Android context, plus the time provider, logger and coroutine context provider,
 * which are resolved from the same container. So those three must be resolvable by the time the
 * sensors manager is built.
 */
package me.lanleza.positioningengine.common

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import me.lanleza.internal.infra.di.DependencyInjection
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.sensorsManager.support.SupportSensorsManagerImpl
import me.lanleza.positioningengine.ondevice.debugging.DebuggingSession
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingManager
import me.lanleza.positioningengine.ondevice.mappingData.MappingDataProvider
import me.lanleza.positioningengine.ondevice.mappingData.MappingDataProviderImpl
import me.lanleza.positioningengine.support.OnDeviceSessionsUploadManager
import me.lanleza.positioningengine.support.OnDeviceSessionsUploadManagerImpl
import me.lanleza.positioningengine.support.engineManager.EngineManagerApi
import me.lanleza.positioningengine.support.engineManager.EngineManagerImpl

/**
 * Registers the positioning engine's services: the engine manager, the mapping data, the sensors,
 * the upload of sessions' data and positioning debugging.
 */
fun initializePositioningEngineDi(di: DependencyInjection, context: Context) {
    di.registerSingleton(EngineManagerImpl::class) { EngineManagerImpl() }
    // Resolved through the container, so both keys yield the one EngineManagerImpl singleton
    // instead of two managers.
    di.registerSingleton(EngineManagerApi::class) { di.get(EngineManagerImpl::class) }
    di.registerSingleton(MappingDataProvider::class) { MappingDataProviderImpl() }
    di.registerSingleton(SupportSensorsManagerImpl::class) {
        SupportSensorsManagerImpl(
            context, di.get(TimeProvider::class), di.get(Logger::class),
            CoroutineScope(SupervisorJob() + di.get(CoroutineContextProvider::class).default),
        )
    }
    di.registerSingleton(OnDeviceSessionsUploadManager::class) { OnDeviceSessionsUploadManagerImpl() }
    // PositioningDebuggingManager is served by a DebuggingSession.
    di.registerSingleton(PositioningDebuggingManager::class) { DebuggingSession() }
}
