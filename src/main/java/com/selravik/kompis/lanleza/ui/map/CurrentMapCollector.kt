/*
 * Passes each map that the view model's currentMap flow delivers to a MapToDisplayCollector, which
 * redraws the view and clears progress.
 */
package com.selravik.kompis.lanleza.ui.map

import me.lanleza.ui.contentview.ContentView

internal class CurrentMapCollector(
    private val activity: MapPositioningActivity,
    private val view: ContentView,
    private val changeProgressState: (Boolean) -> Unit
) {
    suspend fun collect() {
        activity.viewModel.currentMap.collect(MapToDisplayCollector(view, activity, changeProgressState))
    }
}
