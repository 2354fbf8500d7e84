/*
 * Adds a fixed gap after each item of a RecyclerView except the last one. The gap goes on the side
 * where the next item lies: right in left-to-right layouts, left in right-to-left ones. The dp
 * width is converted to pixels once, at construction.
 */
package com.selravik.kompis.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given number of dp between the items of a horizontal list, none after the last.
 */
public class RecyclerSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacingPx;

    public RecyclerSpacingItemDecoration(final int spacingDp, final Context context) {
        // applyDimension scales by display density and the cast drops the fraction: 8 dp at
        // density 2.625 gives 21.0, so 21 px.
        mSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                               @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A removed view reports NO_POSITION; the last position, count minus one, gets no gap, so
        // of five items, positions 0 to 3 get one.
        if (position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = mSpacingPx;
            } else {
                outRect.right = mSpacingPx;
            }
        }
    }
}
