package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.MapFocus
import kotlinx.coroutines.flow.StateFlow

/** Where the map should look: it follows the user's locked position until the user moves the map. */
interface MapFocusManager {
    val currentFocus: StateFlow<MapFocus?>
    val isAutoFocusEnabled: StateFlow<Boolean>

    fun onMapInteractionStarted()
    fun onMapInteractionEnded()
    fun onUiInteraction()
    fun resumeAutoFocus()
}
