/*
 * Each invoke creates a new DefaultCoroutineContextProvider, so callers who want one shared
 * provider must keep the result themselves.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.utils.core.coroutines.DefaultCoroutineContextProvider

internal class CoroutineContextProviderFactory {
    operator fun invoke() = DefaultCoroutineContextProvider()

    companion object {
        val instance = CoroutineContextProviderFactory()
    }
}
