/*
 * Turns the "data-preloading" circular strategy of the building geofence manager on or off, based
 * on credentials, remote config and a caller flag.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.auth.Credentials
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.ipssdk.realtime.ips.DataManager

internal class DataPreloadingUpdater {

    suspend operator fun invoke(credentials: Credentials?, config: RemoteConfig, preloadEnabled: Boolean) {
        // All three must hold, so preloadEnabled false disables preloading even when credentials
        // and the config flag are present.
        if (credentials != null &&
            config.realTime.misc.enableAutomaticPositioningDataPreloading && preloadEnabled
        ) {
            DataManager.buildingGeofenceManager.enableCircularStrategy("data-preloading", true)
        } else {
            DataManager.buildingGeofenceManager.enableCircularStrategy("data-preloading", false)
        }
    }
}
