/*
 * Collects the view model's routeContent flow and routes each value through a new
 * RouteContentCollector to the activity.
 */
package com.selravik.kompis.lanleza.ui.map

import me.lanleza.ui.contentview.ContentView

internal class RouteContentObserver(
    private val activity: MapPositioningActivity,
    private val view: ContentView
) {
    suspend fun collect() {
        activity.viewModel.routeContent.collect(RouteContentCollector(activity, view))
    }
}
