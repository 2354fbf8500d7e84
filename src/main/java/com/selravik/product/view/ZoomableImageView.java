/*
 * Applies pinch zoom and one-finger panning to an image through a single Matrix. The scale gesture
 * listener and onTouchEvent both edit that matrix and the current scale, and redrawZoom rebuilds
 * both from a saved scale. onDraw paints the overlay on top. init supplies the pager position and
 * the callback that zoom changes are reported to.
 */
package com.selravik.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that zooms with two fingers (1x to 4x) and pans with one finger while zoomed. Every zoom
 * change is reported with the image's pager position, so the pager can restore it. An optional
 * drawable (a play button) is drawn in the middle.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * Receives the zoom of the image at a pager position.
     */
    public interface ImageTranslationCallback {
        void imageTranslated(int position, float scale);
    }

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private ImageTranslationCallback mCallback;
    private Drawable mOverlay;
    private int mPosition;
    private float mScale = MIN_SCALE;
    private float mLastX;
    private float mLastY;

    public ZoomableImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new scale, then applies only the factor that reaches it: at 3.5x with
                // a pinch factor of 1.5 the target is min(4, 5.25) = 4, so the matrix is scaled by
                // 4 / 3.5 ≈ 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x the matrix is reset, which drops any pan offset so the image returns
                // to its unzoomed place.
                if (mScale == MIN_SCALE) {
                    mMatrix.reset();
                }
                setImageMatrix(mMatrix);
                if (mCallback != null) {
                    mCallback.imageTranslated(mPosition, mScale);
                }
                return true;
            }
        });
    }

    public void init(int position, ImageTranslationCallback callback) {
        mPosition = position;
        mCallback = callback;
    }

    public void init(int position, @DrawableRes int overlay, ImageTranslationCallback callback) {
        init(position, callback);
        mOverlay = AppCompatResources.getDrawable(getContext(), overlay);
    }

    /**
     * Restores a saved zoom. The focus follows the scroll direction: 0 zooms on the centre, 1
     * (scrolled back) on the right edge, 2 (scrolled forward) on the left edge.
     */
    public void redrawZoom(float scale, int direction) {
        mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // On a view 1080 pixels wide, direction 1 focuses at x = 1080, direction 2 at 0 and any
        // other value at 540.
        float focusX = direction == 1 ? getWidth() : direction == 2 ? 0 : getWidth() / 2f;
        // Reset first so the saved scale replaces the current zoom and pan instead of multiplying
        // them; no callback is reported here.
        mMatrix.reset();
        mMatrix.postScale(mScale, mScale, focusX, getHeight() / 2f);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the last position moves to the other finger, so the next
            // one-finger move pans from there instead of jumping.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            mLastX = event.getX(remaining);
            mLastY = event.getY(remaining);
        }
        if (event.getPointerCount() == 1 && mScale > MIN_SCALE) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                setImageMatrix(mMatrix);
            }
            mLastX = event.getX();
            mLastY = event.getY();
            // Stops the parent, such as the pager, from taking the drag, so panning a zoomed image
            // does not turn the page.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The event is consumed while zoomed or mid-pinch; at 1x with no pinch, the default image
        // view handling decides.
        return mScale > MIN_SCALE || mScaleDetector.isInProgress() || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOverlay != null) {
            // Centres the overlay at its intrinsic size: a 120-pixel overlay on a 1080-pixel width
            // gets left = 480.
            int left = (getWidth() - mOverlay.getIntrinsicWidth()) / 2;
            int top = (getHeight() - mOverlay.getIntrinsicHeight()) / 2;
            mOverlay.setBounds(left, top, left + mOverlay.getIntrinsicWidth(), top + mOverlay.getIntrinsicHeight());
            mOverlay.draw(canvas);
        }
    }
}
