/*
 * Adds the retail and language codes from AppConfigManager as a prefix to developer messages and
 * writes them to the Firebase Crashlytics log. Throwables are recorded in Crashlytics as non-fatal
 * exceptions.
 */
package com.selravik.kompis.base.analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selravik.kompis.base.AppConfigManager;

import java.util.Locale;

public class DeveloperAnalyticsUtil {
    private static final String FORMAT_MESSAGE = "[%s:%s:%s@%s] %s";
    private static final String FORMAT_MESSAGE_JOB_ID = "[%s:%s@%s] %s";
    private static final String NA = "NA";

    private DeveloperAnalyticsUtil() {

    }

    public static void logEvent(String message) {
        message = getEventMessage(message, false);
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * A true flag selects the four-field FORMAT_MESSAGE; false, the only value logEvent passes,
     * selects the three-field FORMAT_MESSAGE_JOB_ID. Missing codes become "NA", so retail "R1"
     * with no language code and message "m" gives "[R1:NA@prodUae] m".
     */
    private static String getEventMessage(String message, boolean jobId) {
        AppConfigManager appConfig = AppConfigManager.getInstance();
        String retailCode = (appConfig.getRetailCode() != null) ?
                appConfig.getRetailCode() : NA;
        String languageCode = (appConfig.getLanguageCode() != null) ?
                appConfig.getLanguageCode() : NA;

        if (jobId) {
            return String.format(Locale.ENGLISH, FORMAT_MESSAGE, retailCode, languageCode, "Developer build", "prodUae", message);
        } else {
            return String.format(Locale.ENGLISH, FORMAT_MESSAGE_JOB_ID, retailCode, languageCode, "prodUae", message);
        }
    }
}
