/*
 * Turns taps on a RecyclerView into onItemClick calls that carry the tapped row view and its
 * adapter position. The RecyclerView passes each touch to onInterceptTouchEvent, which finds the
 * child under the finger and feeds the event to a GestureDetector. The detector reports true only
 * for a completed single tap.
 */
package com.selravik.kompis.base.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the listener which row of a list was tapped.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Returning true on tap-up is what makes onTouchEvent report the tap. Other
                // gestures leave it false, so scrolls and long presses fire nothing.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
        View child = view.findChildViewUnder(event.getX(), event.getY());
        if (child != null && mGestureDetector.onTouchEvent(event)) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false means the touch is never taken over, so scrolling and the row's own
        // handling keep working. The position passed on may be RecyclerView.NO_POSITION while the
        // adapter is changing.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
