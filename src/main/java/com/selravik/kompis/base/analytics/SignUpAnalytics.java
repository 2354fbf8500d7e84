package com.selravik.kompis.base.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The start of a web sign-up, by its type (for example "IKEA_FAMILY"), sent to Tealium.
 */
public final class SignUpAnalytics {

    private static final String SIGNUP_TYPE = "signup_type";

    private SignUpAnalytics() {
    }

    public static void trackSignUp(final String type) {
        final Map<String, String> map = new HashMap<>();
        map.put(SIGNUP_TYPE, type);
        Analytics.tealiumTrackEvent(map);
    }
}
