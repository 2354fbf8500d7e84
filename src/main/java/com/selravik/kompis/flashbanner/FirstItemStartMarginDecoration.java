/*
 * Adds a start-side gap before the list's first item only. In right-to-left layouts the gap goes
 * on the right edge.
 */
package com.selravik.kompis.flashbanner;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Indents the first item of a horizontal list by the given margin at its start side.
 */
public class FirstItemStartMarginDecoration extends RecyclerView.ItemDecoration {

    /**
     * Width of the gap, applied as a raw Rect offset, so it is in pixels.
     */
    private final int mStartMargin;

    public FirstItemStartMarginDecoration(final int startMargin) {
        mStartMargin = startMargin;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                               @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        // Only adapter position 0 gets the gap. Every other item, and a view whose position is
        // unknown (-1), gets no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            // In RTL the start side is the right edge, so the gap follows the reading direction.
            if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = mStartMargin;
            } else {
                outRect.left = mStartMargin;
            }
        }
    }
}
