/*
 * Exposes a lambda that builds a new SystemStateManagerImpl on each call, resolving its app-state
 * provider, log and coroutine context provider from the di container at that moment.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.android.appState.AppStateProvider
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.systemStateManager.SystemStateManagerImpl
import me.lanleza.ipssdk.base.di.di

internal object SystemStateManagerFactory {

    @Suppress("RedundantLambdaArrow")
    val instance =  {
        SystemStateManagerImpl(
            di.get<AppStateProvider>(),
            di.get<ELog>(),
            di.get<CoroutineContextProvider>(),
        )
    }
}
