package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Class that collects the positioning floor events emitted by
 * the positioning manager.
 * Each event is passed to OnPositioningFloorChanged to
 * update the map accordingly.
 */
internal class PositioningFloorCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null floors are forwarded as well; nothing is skipped here.
        viewModel.onPositioningFloorChanged(value)
    }
}
