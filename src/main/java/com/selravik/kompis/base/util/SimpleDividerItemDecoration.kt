/*
 * Draws one drawable over the list after its rows, below each attached row but the last, across
 * the width inside the list's horizontal padding.
 */
package com.selravik.kompis.base.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable as a line under every row of a list but the last.
 */
class SimpleDividerItemDecoration(context: Context, @DrawableRes drawable: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawable)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn if the drawable failed to load.
        val line = divider ?: return
        // childCount counts only attached rows, so five visible rows get four lines.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // Each line starts below the row's bottom margin, not its edge.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            line.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + line.intrinsicHeight)
            line.draw(canvas)
        }
    }
}
