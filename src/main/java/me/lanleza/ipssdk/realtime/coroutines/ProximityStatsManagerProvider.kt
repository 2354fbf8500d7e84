/*
 * Looks up the ProximityStatsManager from the di container on each call.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManager

internal val ProximityStatsManagerProvider: () -> ProximityStatsManager = {
    di.get<ProximityStatsManager>()
}
