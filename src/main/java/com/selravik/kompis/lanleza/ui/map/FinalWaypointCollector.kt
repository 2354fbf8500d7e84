/*
 * Forwards each final waypoint content value from the flow it collects, null included, to the
 * activity's onNewFinalWaypoint together with the map view, and holds no state of its own.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.ui.map.content.IkeaImageContent
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ui.contentview.ContentView

/**
 * watch for changes of final waypoint
 */
internal class FinalWaypointCollector(
    private val activity: MapPositioningActivity,
    private val view: ContentView
) : FlowCollector<IkeaImageContent?> {
    override suspend fun emit(value: IkeaImageContent?) {
        activity.onNewFinalWaypoint(view, value)
    }
}
