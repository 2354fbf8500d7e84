/*
 * Keeps only the map content on the floor the building manager currently reports, and gives each
 * round billboard its index on the given route; all other content passes through unchanged.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.ui.map.content.RoundBillboardContent

/**
 * Class used to combine the map content
 */
internal class MapContentCombiner(
    private val viewModel: LanlezaMapViewModelImpl
) {

    operator fun invoke(
        floor: Floor,
        list: List<MapContent>,
        route: Route?
    ): List<MapContent> {
        return list
            .filter { it.floorOrder == viewModel.buildingManager.currentFloor.value?.order }
            .map {
                if (it is RoundBillboardContent) {
                    // With no route, or when the route gives no index for this id, the billboard
                    // gets Integer.MAX_VALUE.
                    val indexOnRoute = route?.getIndexOnRoute(it.id) ?: Integer.MAX_VALUE
                    it.copy(indexOnRoute = indexOnRoute)
                } else {
                    it
                }
            }
    }

}
