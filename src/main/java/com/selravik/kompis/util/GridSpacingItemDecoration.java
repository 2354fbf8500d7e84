/*
 * Sets each cell's offsets from its adapter position: the column is position modulo spanCount, and
 * the left and right offsets are split so every column gets the same width while gaps between
 * cells equal spacing.
 */
package com.selravik.kompis.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns; with includeEdge the outer edges
 * get the same spacing.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(final int spanCount, final int spacing, final boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                               @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position keeps its offsets unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final int column = position % mSpanCount;
        if (mIncludeEdge) {
            // With 3 columns and spacing 30, columns get left/right 30/10, 20/20 and 10/30: outer
            // edges 30, gaps 30, each cell 40 narrower.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // With 3 columns and spacing 30, columns get left/right 0/20, 10/10 and 20/0: gaps 30,
            // no outer edges, each cell 20 narrower.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
