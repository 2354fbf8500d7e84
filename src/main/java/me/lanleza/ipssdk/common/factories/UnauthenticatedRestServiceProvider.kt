/*
 * Builds a RestServiceImpl from the coroutine context provider, request reporter and time provider
 * in the global di container, sets its logger, then wraps it in UnauthenticatedRestServiceImpl and
 * returns that wrapper.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.rest.RestRequestsReporter
import me.lanleza.internal.infra.rest.RestServiceImpl
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.auth.UnauthenticatedRestServiceImpl
import me.lanleza.ipssdk.base.di.di

internal class UnauthenticatedRestServiceProvider {
    operator fun invoke() = RestServiceImpl(
        coroutineContextProvider = di.get<CoroutineContextProvider>(),
        restRequestsReporter = di.get<RestRequestsReporter>(),
        timeProvider = di.get<TimeProvider>(),
    ).apply {
        // The logger is not a constructor argument, so it is set here from di before the service
        // is handed to the wrapper.
        logger = di.get<Logger>()
    }.let(::UnauthenticatedRestServiceImpl)

    companion object {
        val instance = UnauthenticatedRestServiceProvider()
    }
}
