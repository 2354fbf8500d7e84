package com.selravik.kompis.base.log;

import com.selravik.kompis.base.BuildConfig;

import timber.log.Timber;

/**
 * The log tree that the app plants at start: the strict developer tree in debug builds, the
 * testers' tree otherwise.
 */
public final class LogFactory {

    private LogFactory() {
    }

    public static Timber.Tree getLogTree() {
        return BuildConfig.DEBUG ? new DeveloperLog() : new TestersLog();
    }
}
