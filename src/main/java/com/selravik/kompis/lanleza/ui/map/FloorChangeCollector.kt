package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.Floor
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class that collects the changes to the building floor.
 * Each new floor is passed to OnFloorChanged. OnNewFloor
 * is then called to load the map for the new floor data
 */
internal class FloorChangeCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<Floor> {
    override suspend fun emit(value: Floor) {
        // onFloorChanged always finishes before onNewFloor starts for the same floor.
        viewModel.onFloorChanged(value)
        viewModel.onNewFloor(value)
    }
}
