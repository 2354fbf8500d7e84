package com.selravik.kompis.base.util;

import android.os.Looper;

import timber.log.Timber;

public final class DebugUtil {

    private DebugUtil() {
    }

    /**
     * Logs an error when the named method of the named class runs off the main thread.
     */
    public static void checkIfMainThread(String className, String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Timber.e("%s.%s must be called on the main thread", className, methodName);
        }
    }
}
