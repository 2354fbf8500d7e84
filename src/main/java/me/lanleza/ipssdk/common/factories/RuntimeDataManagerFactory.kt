/*
 * Each invoke builds a RuntimeDataManagerImpl running in its own new CoroutineScope, made from the
 * default context of the CoroutineContextProvider registered in di.
 */
package me.lanleza.ipssdk.common.factories

import kotlinx.coroutines.CoroutineScope

import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataManagerImpl
import me.lanleza.ipssdk.base.di.di

@Suppress("unused")
internal class RuntimeDataManagerFactory {

    operator fun invoke() = RuntimeDataManagerImpl(CoroutineScope(di.get<CoroutineContextProvider>().default))

    companion object {
        val instance = RuntimeDataManagerFactory()
    }
}
