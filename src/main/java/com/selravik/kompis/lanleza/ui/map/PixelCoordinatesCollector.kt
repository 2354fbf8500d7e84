/*
 * Recenters the map view on each emitted list of pixel coordinates by passing the list to
 * centerOnPixelsList.
 */
package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ui.contentview.ContentView
import me.lanleza.ui.contentview.models.PixelCoordinate

internal class PixelCoordinatesCollector(private val view: ContentView) :
    FlowCollector<List<PixelCoordinate>> {
    override suspend fun emit(value: List<PixelCoordinate>) {
        // The list goes through unchanged, empty or not, with the activity's
        // HALF_PRODUCT_SIZE_PLUS_PADDING constant and 500L.
        view.centerOnPixelsList(
            value,
            MapPositioningActivity.HALF_PRODUCT_SIZE_PLUS_PADDING,
            500L
        )
    }
}
