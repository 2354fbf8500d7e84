/*
 * Ties map view state collection to the activity lifecycle and passes the view, the progress
 * callback and the shared state holders unchanged to collectMapViewState.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selravik.kompis.lanleza.model.MapFocus
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.ui.map.content.UserContent
import kotlin.jvm.internal.Ref
import me.lanleza.ui.contentview.ContentView

/**
 * Collects the map view state while the activity is at least started.
 */
internal suspend fun MapPositioningActivity.observeMapState(
    view: ContentView,
    changeProgressState: (Boolean) -> Unit,
    userContent: MutableState<UserContent?>,
    oldContent: Ref.ObjectRef<List<MapContent>>,
    mapContent: MutableState<List<MapContent>>,
    mapFocus: MutableState<MapFocus?>,
) {
    // repeatOnLifecycle starts the block at STARTED, cancels it when the lifecycle drops below
    // STARTED, and restarts it on the next start; this call suspends until the lifecycle is
    // destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // The holders are owned by the caller, so state written before a stop is still there when
        // collection resumes.
        collectMapViewState(
            view = view,
            changeProgressState = changeProgressState,
            userContent = userContent,
            oldContent = oldContent,
            mapContent = mapContent,
            mapFocus = mapFocus,
        )
    }
}
