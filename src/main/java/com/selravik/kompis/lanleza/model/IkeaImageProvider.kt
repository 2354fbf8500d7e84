package com.selravik.kompis.lanleza.model

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import me.lanleza.ui.contentview.ImageProvider

/**
 * Images of the map's contents: the app's own by fixed ids, and images added by id with their
 * URL, fetched once and kept.
 */
class IkeaImageProvider : ImageProvider {
    private val staticImages = mapOf(PIN_IMAGE_ID to R.drawable.ic_map_pin)
    private val urls = mutableMapOf<String, String>()
    private val loaded = mutableMapOf<String, Drawable>()
    private val waiting = mutableMapOf<String, MutableList<() -> Unit>>()

    fun addDynamicImage(id: String, url: String) {
        urls[id] = url
    }

    override fun getImage(id: String, onReady: () -> Unit): Drawable? {
        staticImages[id]?.let { return ContextCompat.getDrawable(Di.context, it) }
        loaded[id]?.let { return it }
        val url = urls[id] ?: return null
        val callbacks = waiting.getOrPut(id) { mutableListOf() }
        callbacks += onReady
        // Only the first caller starts the download; the others wait for it.
        if (callbacks.size == 1) {
            val request = ImageRequest.Builder(Di.context)
                .data(url)
                .target(onSuccess = { drawable ->
                    loaded[id] = drawable
                    waiting.remove(id)?.forEach { it() }
                }, onError = { waiting.remove(id) })
                .build()
            Di.context.imageLoader.enqueue(request)
        }
        return null
    }

    companion object {
        const val PIN_IMAGE_ID = "LanlezaPinContent"
    }
}
