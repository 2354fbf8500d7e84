/*
 * Supplies a new DefaultCoroutineContextProvider on each invoke; RemoteLogInjector calls the
 * shared companion instance when it registers the CoroutineContextProvider singleton.
 */
package me.lanleza.internal.services.remoteLog.di

import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.coroutines.DefaultCoroutineContextProvider

internal class CoroutineContextProviderFactory : () -> CoroutineContextProvider {
    companion object {
        val instance = CoroutineContextProviderFactory()
    }

    override fun invoke(): CoroutineContextProvider {
        return DefaultCoroutineContextProvider()
    }
}
