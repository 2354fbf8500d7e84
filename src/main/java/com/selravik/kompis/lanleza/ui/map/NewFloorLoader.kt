/*
 * Fetches the map for a floor of the building the manager currently holds. On success it hands the
 * display data to the map content manager, then publishes the map as the current map; a failure
 * goes to the error flow instead.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.utils.AppResult

/**
 * Class to load the new map drawings for the given new Floor
 * if it is non null
 */
internal class NewFloorLoader(
    private val newFloor: Floor?,
    private val viewModel: LanlezaMapViewModelImpl
) {

    suspend operator fun invoke() {
        // Nothing is loaded without a floor or a selected building.
        newFloor ?: return
        val selectedBuilding = viewModel.buildingManager.currentBuilding.value
            ?: return

        val buildingId = selectedBuilding.buildingId
        when (val mapResult = viewModel.buildingManager.fetchMap(buildingId, newFloor)) {
            is AppResult.Success -> {
                val mapDisplayData = MapDisplayData.fromMap(mapResult.value)
                viewModel.mapContentManager.setNewMap(mapDisplayData)
                viewModel.currentMap.value = MapToDisplay(
                    map = mapResult.value,
                    mapDisplayData = mapDisplayData
                )
            }
            is AppResult.Failure -> {
                viewModel.errors.tryEmit(mapResult.value)
            }
        }
    }

}
