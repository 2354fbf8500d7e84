/*
 * Tracks whether any of the app's activities is in the foreground by registering itself for
 * activity lifecycle callbacks, and notifies listeners when that state flips. A pause does not
 * mark the app as background at once. It schedules a check CHECK_DELAY milliseconds later, and a
 * resume in between cancels that check, so moving from one activity to another is not reported.
 * init must run once before getInstance.
 */
package com.selravik.kompis.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Tracks whether the app is in the foreground; going to background is reported only
 * if no activity resumes within a short delay after the last pause.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds between the last pause and the background check. For example, if A pauses at 0
     * ms and B resumes at 120 ms, the check is removed and listeners hear nothing.
     */
    private static final long CHECK_DELAY = 500;

    private static Foreground sInstance;

    private boolean mForeground  = false;
    private boolean mPaused      = true;
    private Runnable mCheck;
    /**
     * Bound to the looper of the thread that constructs the instance; that looper runs the delayed
     * check.
     */
    private final Handler mHandler = new Handler();
    /**
     * Copy-on-write, so listeners may add or remove themselves while they are being notified.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    /**
     * Synchronized so two concurrent first calls cannot both create and register an instance;
     * later calls return the existing one and ignore their argument.
     */
    public static synchronized Foreground init(Application application) {
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static Foreground getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterize init/getInstance");
        }
        return sInstance;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        boolean wasBackground = !mForeground;
        mForeground = true;

        // Cancels a pending background check left by the previous pause.
        if (mCheck != null)
            mHandler.removeCallbacks(mCheck);

        if (wasBackground) {
            Timber.i("went foreground");
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        } else {
            Timber.i("still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;

        if (mCheck != null)
            mHandler.removeCallbacks(mCheck);

        mHandler.postDelayed(mCheck = new Runnable(){
            @Override
            public void run() {
                // Both flags are rechecked when the delay ends; only a pause with no resume since
                // then, while still foreground, flips the state and notifies listeners.
                if (mForeground && mPaused) {
                    mForeground = false;
                    Timber.i("went background");
                    for (Listener l : mListeners) {
                        l.onBecameBackground();
                    }
                } else {
                    Timber.i("still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
