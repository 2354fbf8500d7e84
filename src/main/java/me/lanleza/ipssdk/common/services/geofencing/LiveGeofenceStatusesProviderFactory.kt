/*
 * Acts as a factory function that creates a new statuses provider on each call, bound to the
 * manager's coroutine scope.
 */
package me.lanleza.ipssdk.common.services.geofencing

internal class LiveGeofenceStatusesProviderFactory(private val manager: LiveGeofenceManagerImpl): () -> LiveGeofenceStatusesProvider {
    override fun invoke(): LiveGeofenceStatusesProvider {
        return LiveGeofenceStatusesProviderImpl.newInstance(
            coroutineScope = manager.coroutineScope
        )
    }
}
