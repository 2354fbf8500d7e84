/*
 * Creates a new BuildingGeofenceManagerImpl, with no arguments, every time this function object is
 * invoked.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.geofence.BuildingGeofenceManagerImpl

internal object BuildingGeofenceManagerFactory : () -> BuildingGeofenceManagerImpl {

    override fun invoke(): BuildingGeofenceManagerImpl {
        return BuildingGeofenceManagerImpl()
    }
}
