/*
 * Constructs a new EventTaggingManagerImpl on each invocation. It takes every collaborator from
 * the di container: the REST service, database, coroutine context, network manager, runtime data,
 * remote config manager, ELog and logger.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.common.utils.runtimedata.CommonRuntimeDataProvider
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingDatabase
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingManagerImpl
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingRestService

internal object EventTaggingManagerFactory : () -> EventTaggingManagerImpl {

    override fun invoke(): EventTaggingManagerImpl {
        // Arguments are passed by position, so their order must match the constructor's parameter
        // order. Each type must be resolvable from di when this runs.
        return EventTaggingManagerImpl(
            di[EventTaggingRestService::class],
            di[EventTaggingDatabase::class],
            di[CoroutineContextProvider::class],
            di[NetworkManager::class],
            di[CommonRuntimeDataProvider::class],
            di[RemoteConfigManager::class],
            di[ELog::class],
            di[Logger::class]
        )
    }
}
