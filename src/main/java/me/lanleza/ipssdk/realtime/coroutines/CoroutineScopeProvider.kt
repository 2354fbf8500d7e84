/*
 * Builds a new CoroutineScope on every call, backed by a fresh single-thread context from the
 * container's CoroutineContextProvider.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.ipssdk.base.di.di

class CoroutineScopeProvider : Function0<CoroutineScope>
{
    override fun invoke(): CoroutineScope
    {
        return CoroutineScope(di.get(CoroutineContextProvider::class).newSingleThreadCoroutineContext())
    }
}
