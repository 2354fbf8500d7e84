/*
 * Routes the view model's map content flow into a MapContentCollector. That collector records each
 * list in mapContent, adds user and route content, and passes the result with the previous list to
 * onNewMapContent.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import kotlin.jvm.internal.Ref
import me.lanleza.ui.contentview.ContentView

/**
 * Collects map content updates from the view model.
 */
internal suspend fun MapPositioningActivity.collectMapContent(
    view: ContentView,
    oldContent: Ref.ObjectRef<List<MapContent>>,
    mapContent: MutableState<List<MapContent>>,
) {
    viewModel.mapContent.collect(
        MapContentCollector(
            activity = this,
            view = view,
            oldContent = oldContent,
            mapContent = mapContent,
        )
    )
}
