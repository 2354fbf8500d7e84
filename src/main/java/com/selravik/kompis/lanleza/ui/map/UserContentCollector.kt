/*
 * Mirrors each user content value into a Compose MutableState and then passes the same value to
 * the activity's onNewUserContent with the map view.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import com.selravik.kompis.lanleza.ui.map.content.UserContent
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ui.contentview.ContentView

internal class UserContentCollector(
    private val activity: MapPositioningActivity,
    private val view: ContentView,
    private val userContentState: MutableState<UserContent?>
) : FlowCollector<UserContent?> {
    override suspend fun emit(value: UserContent?) {
        // The state is written before the activity call, so it already holds this value, null
        // included, while onNewUserContent runs.
        userContentState.value = value
        activity.onNewUserContent(view, value)
    }
}
