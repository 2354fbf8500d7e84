package me.lanleza.ui.contentview.models

/**
 * Two singleton touch signals; sealed so a when over them can be exhaustive.
 */
sealed class TouchEvent {
    object TouchEnded : TouchEvent()
    object TouchStarted : TouchEvent()
}
