/*
 * Hands each route content value from the collected flow, null included, to the activity's
 * onNewRouteContent together with the map view it was built with.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.ui.map.content.RouteContent
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ui.contentview.ContentView

internal class RouteContentCollector(
    private val activity: MapPositioningActivity, private val view: ContentView
) : FlowCollector<RouteContent?> {
    override suspend fun emit(value: RouteContent?) {
        activity.onNewRouteContent(view, value)
    }
}
