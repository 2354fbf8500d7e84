package me.lanleza.ui.contentview

import android.graphics.drawable.Drawable

/** Images that image contents name by id or uri; onReady is called when a missing one arrives. */
interface ImageProvider {
    fun getImage(id: String, onReady: () -> Unit): Drawable?
}
