/*
 * Suspends while passing each live navigation route update to the shared NavigationRouteCollector
 * instance.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.Navigation

class NavigationRouteWatcher
{
    suspend fun watch()
    {
        Navigation.navigationManager.liveNavigationRouteUpdates.collect(NavigationRouteCollector.INSTANCE)
    }
}
