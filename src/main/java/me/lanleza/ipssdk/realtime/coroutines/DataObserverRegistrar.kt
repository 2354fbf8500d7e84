/*
 * Adds an IPSDataStatusObserver to DataManager's observer collection, skipping it if it is already
 * present.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.ips.IPSDataStatusObserver
import me.lanleza.ipssdk.realtime.ips.DataManager

internal class DataObserverRegistrar(
    private val observer: IPSDataStatusObserver,
) {
    suspend fun register() {
        val dataObservers = DataManager.dataObservers
        // A repeat registration returns here without adding a second entry.
        if (dataObservers.contains(observer)) {
            return
        }
        dataObservers.add(observer)
    }
}
