/*
 * Collects the view model's zoomOnCoordinates flow so that each list of pixel coordinates
 * recenters the map view through a PixelCoordinatesCollector.
 */
package com.selravik.kompis.lanleza.ui.map

import me.lanleza.ui.contentview.ContentView

internal class ZoomOnCoordinatesCollector(
    private val activity: MapPositioningActivity,
    private val view: ContentView
) {
    suspend fun collect() {
        activity.viewModel.zoomOnCoordinates.collect(PixelCoordinatesCollector(view))
    }
}
