package com.selravik.kompis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

public class LeaveVerticalScrollForParentViewPager extends ViewPager {

    private GestureDetector mGestureDetector;

    /**
     * Class determines if we are scrolling vertically or horizontally. If we
     * determine a vertical scroll, then we want to leave the vertical scrolling
     * to the parent class and not the child.
     */
    private final GestureDetector.SimpleOnGestureListener mListener = new GestureDetector.SimpleOnGestureListener() {

        // Pixels per scroll callback, since distanceX is the movement since the previous onScroll,
        // not since onDown.
        private static final int HORIZONTAL_LOCK_THRESHOLD = 20;
        private boolean mLockHorizontal;

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {

            if ((Math.abs(distanceX) > Math.abs(distanceY)) && Math.abs(distanceX) > HORIZONTAL_LOCK_THRESHOLD) {
                // Horizontal motion
                // Lock the horizontal motion for more than HORIZONTAL_LOCK_THRESHOLD pixels
                mLockHorizontal = true;
            }

            // Once locked horizontally, vertical movement is not handed to the parent until the
            // next onDown.
            if (!mLockHorizontal && Math.abs(distanceX) < Math.abs(distanceY)) {
                // User scrolls vertically, let the parent intercept the touch events
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(final MotionEvent e) {
            // A new gesture starts, unlock the horizontal scroll
            mLockHorizontal = false;
            return super.onDown(e);
        }

    };

    private boolean mIsPagingEnabled = true;

    public LeaveVerticalScrollForParentViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaveVerticalScrollForParentViewPager(final Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            // The detector sees every event, even with paging disabled, so the lock state follows
            // each gesture. It only exists while attached; otherwise the exception is logged and
            // the event is not consumed.
            mGestureDetector.onTouchEvent(event);
            return this.mIsPagingEnabled && super.onTouchEvent(event);
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            // With paging disabled this view never intercepts, so children receive all touches.
            return this.mIsPagingEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {

            Timber.e(e);
            return false;
        }
    }

    public void setPagingEnabled(final boolean enabled) {
        this.mIsPagingEnabled = enabled;
    }

    @Override
    protected void onAttachedToWindow() {
        // The detector is created on attach and dropped on detach, so it exists only while
        // attached.
        mGestureDetector = new GestureDetector(getContext(), mListener);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mGestureDetector = null;
        super.onDetachedFromWindow();
    }
}
