package me.lanleza.ui.contentview

import me.lanleza.ui.contentview.models.PixelsInViewWidth

/**
 * How a content is drawn: its layer, whether taps find it, whether it keeps its screen size and
 * upright angle while the map zooms and turns, and between which zoom levels it shows (widths of
 * the map, in map pixels, that the view shows; null is unbounded).
 */
interface DrawingOptions {
    val isClickable: Boolean
    val resistScale: Boolean
    val resistRotation: Boolean
    val zOrder: Int
    val minZoom: PixelsInViewWidth?
    val maxZoom: PixelsInViewWidth?
}

class DrawingOptionsImpl(
    override var isClickable: Boolean = false,
    override var resistScale: Boolean = false,
    override var resistRotation: Boolean = false,
    override var zOrder: Int = 0,
    override var minZoom: PixelsInViewWidth? = null,
    override var maxZoom: PixelsInViewWidth? = null,
) : DrawingOptions {
    /** Shows at this zoom when the view's width in map pixels is within both bounds. */
    fun isVisibleAt(pixelsInViewWidth: PixelsInViewWidth): Boolean =
        (minZoom == null || pixelsInViewWidth >= minZoom!!) && (maxZoom == null || pixelsInViewWidth <= maxZoom!!)
}
