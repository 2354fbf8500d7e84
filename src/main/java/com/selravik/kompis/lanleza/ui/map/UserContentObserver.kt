/*
 * Collects the view model's userContent flow with a UserContentCollector, so each value updates
 * the shared MutableState and then reaches the activity. The collector writes to the same
 * userContentState instance the caller passes in, so the caller can read the latest user content
 * from it.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import com.selravik.kompis.lanleza.ui.map.content.UserContent
import me.lanleza.ui.contentview.ContentView

internal class UserContentObserver(
    private val activity: MapPositioningActivity,
    private val view: ContentView,
    private val userContentState: MutableState<UserContent?>
) {
    suspend fun collect() {
        activity.viewModel.userContent.collect(
            UserContentCollector(
                activity, view, userContentState
            )
        )
    }
}
