/*
 * Turns taps and long presses on RecyclerView rows into ClickListener callbacks that carry the
 * row's view and position. onInterceptTouchEvent passes each intercepted event to a
 * GestureDetector, and onClick fires when the detector reports a finished single tap over a child.
 * Long presses are reported from the detector's own onLongPress callback instead. Interception
 * always returns false, so the RecyclerView still scrolls and its children still receive their
 * touches.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private ClickListener clickListener;

    private GestureDetector gestureDetector;

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the up event
                // of a single tap, which is the signal onInterceptTouchEvent uses to fire onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (e == null || recyclerView == null) {
                    return;
                }
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    // Long presses report the layout position, while taps report the adapter
                    // position.
                    clickListener.onLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        try {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because the conditions short-circuit, the detector only sees events that land over a
            // child while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                int itemIndex = rv.getChildAdapterPosition(child);
                // -1 is RecyclerView.NO_POSITION, which is returned for a child whose adapter
                // position is not known.
                if (itemIndex != -1) {
                    clickListener.onClick(child, itemIndex);
                }
            }
        } catch (IllegalArgumentException | NullPointerException exception) {
            Timber.e(exception);
        }

        // Returning false never takes the gesture away from the RecyclerView, so onTouchEvent
        // below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
