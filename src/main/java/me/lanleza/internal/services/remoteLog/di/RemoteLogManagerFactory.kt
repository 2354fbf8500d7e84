/*
 * Gives the injector a factory that builds a RemoteLogManager with no arguments each time it is
 * invoked.
 */
package me.lanleza.internal.services.remoteLog.di

import me.lanleza.internal.services.remoteLog.RemoteLogManager

internal class RemoteLogManagerFactory : () -> RemoteLogManager {
    companion object {
        val instance = RemoteLogManagerFactory()
    }

    override fun invoke(): RemoteLogManager {
        return RemoteLogManager(

        )
    }
}
