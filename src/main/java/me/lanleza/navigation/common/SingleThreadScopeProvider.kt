/*
 * Returns a new coroutine scope on every call, built on a single-thread context from the
 * CoroutineContextProvider resolved through di(); instance is a shared provider.
 */
package me.lanleza.navigation.common

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider

internal class SingleThreadScopeProvider : () -> CoroutineScope {
    companion object {
        val instance = SingleThreadScopeProvider()
    }

    override fun invoke(): CoroutineScope {
        return CoroutineScope(
            (di().get(CoroutineContextProvider::class, null) as CoroutineContextProvider)
                .newSingleThreadCoroutineContext()
        )
    }
}
