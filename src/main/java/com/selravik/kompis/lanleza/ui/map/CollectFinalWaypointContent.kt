/*
 * Feeds every final waypoint content value from the view model to a FinalWaypointCollector.
 */
package com.selravik.kompis.lanleza.ui.map

import me.lanleza.ui.contentview.ContentView

/**
 * Collects final waypoint content.
 */
internal suspend fun MapPositioningActivity.collectFinalWaypointContent(
    view: ContentView,
) {
    viewModel.finalWaypointContent.collect(FinalWaypointCollector(this, view))
}
