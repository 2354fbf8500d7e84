/*
 * Creates a CoroutineScope on each call from the context returned by
 * newSingleThreadCoroutineContext on the CoroutineContextProvider that di supplies.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.ipssdk.base.di.di

internal object SingleThreadScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope =
        CoroutineScope(
            di.get<CoroutineContextProvider>().newSingleThreadCoroutineContext()
        )
}
