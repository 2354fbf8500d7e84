package com.selravik.kompis.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration for a RecyclerView; customDrawable is optional and defaults to null.
 * Draws the divider drawable (the theme's list divider without one) after every item: under it
 * for a vertical list, at its end for a horizontal one, inset by margin on both sides.
 */
class SimpleDividerItemDecoration(
    private val context: Context,
    orientation: Int,
    private val margin: Int,
    private val customDrawable: Int? = null
) : RecyclerView.ItemDecoration() {

    private val vertical = orientation == RecyclerView.VERTICAL

    private val divider: Drawable? = if (customDrawable != null) {
        ContextCompat.getDrawable(context, customDrawable)
    } else {
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val drawable = attributes.getDrawable(0)
        attributes.recycle()
        drawable
    }

    /** A vertical list divided by the given drawable. */
    constructor(context: Context, customDrawable: Int) :
            this(context, RecyclerView.VERTICAL, 0, customDrawable)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val size = divider ?: return
        if (vertical) outRect.set(0, 0, 0, size.intrinsicHeight) else outRect.set(0, 0, size.intrinsicWidth, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (vertical) {
                val top = child.bottom + params.bottomMargin
                drawable.setBounds(child.left + margin, top, child.right - margin, top + drawable.intrinsicHeight)
            } else {
                val left = child.right + params.rightMargin
                drawable.setBounds(left, child.top + margin, left + drawable.intrinsicWidth, child.bottom - margin)
            }
            drawable.draw(canvas)
        }
    }
}
