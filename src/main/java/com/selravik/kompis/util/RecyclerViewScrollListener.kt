/*
 * Bridges RecyclerView scroll callbacks to a RecommendationScrollBarView. Scroll state changes are
 * reduced to start and finish events, and each scroll is turned into a 0..1 fraction that
 * positions the handle and is then passed to every registered ScrollBarListener in order of
 * registration.
 */
package com.selravik.kompis.util

import androidx.recyclerview.widget.RecyclerView

/**
 * A listener embedded in the RecyclerView to update the handle position based
 * on scroll offset and notify listeners of the relative scroll position.
 */
class RecyclerViewScrollListener(private val scrollBar: RecommendationScrollBarView) : RecyclerView.OnScrollListener() {
    private var oldScrollState = 0

    var listeners: MutableList<ScrollBarListener> = ArrayList()

    fun addScrollBarListener(listener: ScrollBarListener) {
        listeners.add(listener)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newScrollState: Int) {
        super.onScrollStateChanged(recyclerView, newScrollState)
        // Only idle-to-moving and moving-to-idle transitions count; a change from dragging to
        // settling fires nothing.
        if (newScrollState == RecyclerView.SCROLL_STATE_IDLE && oldScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            scrollBar.onScrollFinished()
        } else if (newScrollState != RecyclerView.SCROLL_STATE_IDLE && oldScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollBar.onScrollStarted()
        }
        oldScrollState = newScrollState
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // Skipped while the handle is being dragged, so the handle follows the finger rather than
        // the list.
        if (scrollBar.shouldUpdateHandlePosition()) {
            updateHandlePosition(rv)
        }
    }

    fun updateHandlePosition(recyclerView: RecyclerView) {
        val offset: Int
        val extent: Int
        val range: Int
        if (scrollBar.isVertical) {
            offset = recyclerView.computeVerticalScrollOffset()
            extent = recyclerView.computeVerticalScrollExtent()
            range = recyclerView.computeVerticalScrollRange()
        } else {
            offset = recyclerView.computeHorizontalScrollOffset()
            extent = recyclerView.computeHorizontalScrollExtent()
            range = recyclerView.computeHorizontalScrollRange()
        }

        // compute relative scroll position
        val pos = if (range - extent > 0) offset.toFloat() / (range - extent) else 0f
        scrollBar.setScrollBarPosition(pos)
        notifyListeners(pos)
    }

    private fun notifyListeners(relativePos: Float) {
        for (listener in listeners) {
            listener.onScroll(relativePos)
        }
    }

    fun interface ScrollBarListener {
        fun onScroll(relativePos: Float)
    }
}
