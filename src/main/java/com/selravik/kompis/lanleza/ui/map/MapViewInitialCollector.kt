package com.selravik.kompis.lanleza.ui.map

/**
 * Start-up step of the map view that performs no work.
 */
internal class MapViewInitialCollector {
    /**
     * Returns at once; nothing is collected and nothing on the view changes.
     */
    suspend fun collect() {
    }
}
