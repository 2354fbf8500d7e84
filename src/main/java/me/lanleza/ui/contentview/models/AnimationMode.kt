package me.lanleza.ui.contentview.models

/** How the view moves to a new focus. */
sealed class AnimationMode {
    object None : AnimationMode()
    object Linear : AnimationMode()
}
