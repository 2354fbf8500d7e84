package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import com.selravik.kompis.lanleza.model.MapFocus
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ui.contentview.ContentView

/**
 * Flow collector that updates map focus state and forwards non-null focus changes to the activity.
 */
internal class MapFocusCollector(
    private val mapFocus: MutableState<MapFocus?>,
    private val activity: MapPositioningActivity,
    private val view: ContentView,
) : FlowCollector<MapFocus?> {
    override suspend fun emit(value: MapFocus?) {
        // Null is still stored so the state clears, but the activity is never called with null.
        mapFocus.value = value
        if (value != null) {
            activity.onMapFocusChanged(activity.viewModel, view, value)
        }
    }
}
