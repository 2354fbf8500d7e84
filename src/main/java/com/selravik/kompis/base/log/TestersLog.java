/*
 * Log tree for testers: it logs every message with no email check. It sends warnings and errors to
 * analytics, and only assert priority throws.
 */
package com.selravik.kompis.base.log;

import android.util.Log;

import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;

final class TestersLog extends DebugTreeBase {

    @Override
    protected void log(int priority, String tag, String message, Throwable e) {
        super.log(priority, tag, message, e);
        switch (priority) {
            case Log.DEBUG:
            case Log.INFO:
                break;
            case Log.WARN:
            case Log.ERROR:
                DeveloperAnalyticsUtil.logException(e);
                break;
            case Log.ASSERT:
                // The message is logged before this throw, so it still shows up in logcat.
                throw new RuntimeException(message, e);
            default:
                break;
        }
    }
}
