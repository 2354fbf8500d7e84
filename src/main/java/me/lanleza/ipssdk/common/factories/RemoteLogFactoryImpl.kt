/*
 * Gives ELog a way to create a RemoteLog for a URL through RemoteLoggerFactory, using the Android
 * context held by the global di container.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.BuildData
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.services.elog.ELogRemoteLogFactory
import me.lanleza.internal.services.remoteLog.RemoteLog
import me.lanleza.ipssdk.base.di.di

import unnamed.RemoteLoggerFactory

internal class RemoteLogFactoryImpl : ELogRemoteLogFactory {

    override fun createLog(url: String): RemoteLog {
        // In debug builds the library's own logging is switched on with the SDK Logger on every
        // call, before the log for this URL is created.
        if (di.get<BuildData>().debug) {
            RemoteLoggerFactory.enableLogging(
                di.get<ContextProvider>().context,
                di.get<Logger>(),
            )
        }
        return RemoteLoggerFactory.create(di.get<ContextProvider>().context, url)
    }
}
