/*
 * Hosts a SurfaceView and starts a CameraSource on it once two conditions hold: start has been
 * called with a source, and the surface has been created. Whichever happens second calls
 * startIfReady, which starts the camera and clears the request, so the camera starts once for each
 * start call. stop halts the source but keeps it; release frees the source and drops the
 * reference.
 */
package com.selravik.vision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

import timber.log.Timber;

/**
 * Shows the picture of a CameraSource. The camera starts once both start() was called and the
 * surface exists.
 */
public class CameraPreview extends ViewGroup {

    /**
     * The only child view; the camera draws into its holder.
     */
    private final SurfaceView mSurfaceView;
    private CameraSource mCameraSource;
    /**
     * Set by start when given a non-null source and cleared once the camera has started; a start
     * made before the surface exists stays pending here.
     */
    private boolean mStartRequested;
    /**
     * Follows the surface lifecycle callbacks, because the camera can only be started into an
     * existing surface.
     */
    private boolean mSurfaceAvailable;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mSurfaceAvailable = true;
                try {
                    // Handles the case where start came first and was waiting for the surface.
                    startIfReady();
                } catch (SecurityException | IOException e) {
                    // Errors are logged, not rethrown, because a surface callback cannot throw
                    // checked exceptions.
                    Timber.e(e, "Could not start camera source.");
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                // the layout keeps the surface size
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // A later start only records the request until the surface is created again.
                mSurfaceAvailable = false;
            }
        });
        addView(mSurfaceView);
    }

    @RequiresPermission(android.Manifest.permission.CAMERA)
    public void start(CameraSource cameraSource) throws IOException, SecurityException {
        // A null source first stops the previous one; the field is then replaced by null and no
        // start is requested.
        if (cameraSource == null) {
            stop();
        }
        mCameraSource = cameraSource;
        if (mCameraSource != null) {
            // Records the request before trying, so the start still happens later if the surface
            // is not there yet.
            mStartRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        // Keeps the source, so a later start with the same or a new source can run again.
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            // Cleared after release, so stop and release do nothing until a new source is given.
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    @SuppressWarnings("MissingPermission")
    private void startIfReady() throws IOException, SecurityException {
        // Both flags must be true; a call from start before the surface exists, or from
        // surfaceCreated without a request, does nothing.
        if (mStartRequested && mSurfaceAvailable) {
            mCameraSource.start(mSurfaceView.getHolder());
            // Cleared only after a successful start; if start throws, the request stays pending.
            mStartRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The surface fills the whole view; for example, bounds from 0,100 to 1080,2000 give a
        // 1080 by 1900 surface at the view's top-left.
        mSurfaceView.layout(0, 0, right - left, bottom - top);
    }
}
