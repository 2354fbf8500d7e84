/*
 * Builds a coroutine scope on the single-thread context that the injected CoroutineContextProvider
 * returns, asking the provider again on each call.
 */
package me.lanleza.navigation.ondevice.navgraph

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.navigation.common.di

internal object NavGraphScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(
        di().get<CoroutineContextProvider>().newSingleThreadCoroutineContext()
    )
}
