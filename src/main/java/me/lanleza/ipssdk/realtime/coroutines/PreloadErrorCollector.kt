/*
 * Collects the errors of DataManager's preloading manager into the shared ErrorCollector instance.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.DataManager

internal class PreloadErrorCollector {
    suspend fun collect() {
        DataManager.dataPreloadingManager.errors.collect(ErrorCollector.instance)
    }
}
