/*
 * Routes the view model's map focus flow into a MapFocusCollector. That collector stores every
 * value in mapFocus, including null, but calls onMapFocusChanged only for non-null focus.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import com.selravik.kompis.lanleza.model.MapFocus
import me.lanleza.ui.contentview.ContentView

/**
 * Collects map focus updates from the view model.
 */
internal suspend fun MapPositioningActivity.collectMapFocus(
    view: ContentView,
    mapFocus: MutableState<MapFocus?>,
) {
    viewModel.mapFocus.collect(
        MapFocusCollector(
            mapFocus = mapFocus,
            activity = this,
            view = view,
        )
    )
}
