package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for the map display events.
 * Each event is passed along to OnNewMap to handle the
 * new display elements.
 */
internal class MapDisplayCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<MapToDisplay> {
    override suspend fun emit(value: MapToDisplay) {
        // Every emission is forwarded, even a map equal to the previous one.
        viewModel.onNewMap(value)
    }
}
