/*
 * Passes each emitted waypoint, including null, to the view model's map content manager as the
 * final waypoint.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.WayPoint

import kotlinx.coroutines.flow.FlowCollector

internal class WaypointCollector(private val viewModel: LanlezaMapViewModelImpl) :
    FlowCollector<WayPoint?> {
    override suspend fun emit(value: WayPoint?) {
        viewModel.mapContentManager.setFinalWaypoint(value)
    }
}
