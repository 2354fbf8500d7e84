package com.selravik.kompis.analytics;

import com.selravik.kompis.base.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the app's own screens: the home screen's search and scanner entries (to Tealium), and
 * shown geofence notifications.
 */
public final class AppAnalytics {

    private static final String HOME_CLICK = "home_click";
    private static final String GEOFENCE_NOTIFICATION_SHOWN = "geofence_notification_shown";

    private AppAnalytics() {
    }

    public static void searchFieldClicked() {
        trackHomeClick("search");
    }

    public static void scannerButtonClicked() {
        trackHomeClick("scanner");
    }

    public static void trackGeofenceNotificationShow(final String title) {
        Analytics.trackNotificationShow(title, GEOFENCE_NOTIFICATION_SHOWN);
    }

    private static void trackHomeClick(final String target) {
        final Map<String, String> map = new HashMap<>();
        map.put(HOME_CLICK, target);
        Analytics.tealiumTrackEvent(map);
    }
}
