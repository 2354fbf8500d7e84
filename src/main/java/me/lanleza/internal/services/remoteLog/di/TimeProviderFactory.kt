/*
 * Supplies a new TimeProviderImpl on each invoke; RemoteLogInjector calls the companion instance
 * when registering TimeProvider.
 */
package me.lanleza.internal.services.remoteLog.di

import me.lanleza.internal.infra.utils.android.TimeProviderImpl
import me.lanleza.internal.infra.utils.core.time.TimeProvider

internal class TimeProviderFactory : () -> TimeProvider {
    companion object {
        val instance = TimeProviderFactory()
    }

    override fun invoke(): TimeProvider {
        return TimeProviderImpl()
    }
}
