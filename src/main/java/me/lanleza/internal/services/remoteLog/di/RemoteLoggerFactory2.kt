package me.lanleza.internal.services.remoteLog.di

import me.lanleza.internal.services.remoteLog.RemoteLogManager

/**
 * Shared instance whose invoke is registered as the RemoteLogManager provider.
 */
internal class RemoteLoggerFactory2 : () -> RemoteLogManager {
    companion object {
        val instance = RemoteLoggerFactory2()
    }

    override fun invoke(): RemoteLogManager {
        return RemoteLogManager(

        )
    }
}
