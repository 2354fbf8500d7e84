package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import me.lanleza.ui.contentview.ContentView

/**
 * Flow collector that stores map content state and adds user and route content before handing the list to the activity.
 */
internal class MapContentCollector(
    private val activity: MapPositioningActivity,
    private val view: ContentView,
    private val oldContent: Ref.ObjectRef<List<MapContent>>,
    private val mapContent: MutableState<List<MapContent>>,
) : FlowCollector<List<MapContent>> {
    /**
     * State gets the bare list; only the activity sees user and route content.
     */
    override suspend fun emit(value: List<MapContent>) {
        mapContent.value = value

        // Copy, so appending never alters the emitted list; user and route go last.
        val contentID = value.toMutableList()
        activity.viewModel.userContent.value?.let { contentID.add(it) }
        activity.viewModel.routeContent.value?.let { contentID.add(it) }

        // Previous list goes in before replacement; the first call gets the caller's initial
        // value.
        activity.onNewMapContent(view, contentID, oldContent.element)
        oldContent.element = contentID
    }
}
