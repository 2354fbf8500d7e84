package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaBuilding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for the building events.
 * The floors of each building are sorted in descending order
 * and published as UI floors; no building clears the list.
 */
internal class FloorListCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<IkeaBuilding?> {
    override suspend fun emit(value: IkeaBuilding?) {
        // A missing building publishes an empty list instead of keeping the previous building's
        // floors.
        if (value == null) {
            viewModel.availableFloors.value = emptyList()
        } else {
            // Highest order first, e.g. orders 0, 1, 2 become 2, 1, 0; only the floor equal to
            // primaryFloor is marked primary.
            viewModel.availableFloors.value = value.floorList
                .sortedByDescending { it.order }
                .map {
                    UiFloor(
                        appFloor = it,
                        isSelected = it == value.primaryFloor
                    )
                }
        }
    }
}
