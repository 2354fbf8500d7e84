/*
 * Creates a new ProximityStatsManagerImpl each time this factory is called.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManagerImpl

internal val ProximityStatsManagerFactory: () -> ProximityStatsManagerImpl = {
    ProximityStatsManagerImpl()
}
