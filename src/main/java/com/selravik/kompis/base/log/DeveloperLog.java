/*
 * Log tree for developer builds: it drops messages that contain an email address or have priority
 * -1. Warnings are also sent to analytics, and errors or asserts throw a RuntimeException after
 * logging.
 */
package com.selravik.kompis.base.log;

import android.util.Log;

import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;

final class DeveloperLog extends DebugTreeBase {

    @Override
    protected void log(int priority, String tag, String message, Throwable e) {
        if (validateMessage(message) && priority != -1) {
            super.log(priority, tag, message, e);
            switch (priority) {
                case Log.WARN:
                    DeveloperAnalyticsUtil.logException(e);
                    break;
                case Log.ERROR:
                case Log.ASSERT:
                    // Thrown on the thread that called Timber, so a logged error stops that code
                    // path immediately.
                    throw new RuntimeException(message, e);
                default:
                    break;
            }
        }
    }
}
