/*
 * Suspends while passing each emitted navigation config to the shared RemoteConfigCollector
 * instance.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.Navigation

class NavigationConfigWatcher
{
    suspend fun watch()
    {
        Navigation.configManager.config.collect(RemoteConfigCollector.INSTANCE)
    }
}
