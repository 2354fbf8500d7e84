/*
 * Builds a RestServiceImpl from the coroutine and time providers in RemoteLogInjector's container,
 * plus a fresh EmptyRestRequestReporter. Because invoke reads di, RemoteLogInjector.initialize
 * must have run before it.
 */
package me.lanleza.internal.services.remoteLog.di

import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.rest.RestServiceImpl
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.remoteLog.EmptyRestRequestReporter

internal class RestServiceFactory : () -> RestService {
    companion object {
        val instance = RestServiceFactory()
    }

    override fun invoke(): RestService {
        val coroutineProvider = RemoteLogInjector.di.get(
            CoroutineContextProvider::class
        )
        // The reporter is created here on each invoke, not taken from the container.
        val reporter = EmptyRestRequestReporter()
        val timeProvider = RemoteLogInjector.di.get(
            TimeProvider::class
        )
        return RestServiceImpl(
            coroutineProvider,
            reporter,
            timeProvider
        )
    }
}
