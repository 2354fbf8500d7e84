/*
 * Singleton that keeps one boolean flag in a private SharedPreferences file; each call resolves
 * the preferences from the application context, so any Context may be passed.
 */
package com.selravik.kompis.base.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has dismissed the notification about a closer store.
 */
public class NotificationService {

    private static final String PREFERENCES = "NotificationService";

    private static final String CLOSEST_STORE_DISMISSED = "closestStoreNotificationDismissed";

    private static final NotificationService INSTANCE = new NotificationService();

    private NotificationService() {
    }

    public static NotificationService getInstance() {
        return INSTANCE;
    }

    public void setClosestStoreNotificationDismissed(Context context, boolean dismissed) {
        // apply writes to disk in the background, so a read right after still sees the new value
        // from memory.
        preferences(context).edit().putBoolean(CLOSEST_STORE_DISMISSED, dismissed).apply();
    }

    public Boolean getClosestStoreNotificationDismissedState(Context context) {
        // Defaults to false, so a fresh install counts as not dismissed; the boxed result is never
        // null here.
        return preferences(context).getBoolean(CLOSEST_STORE_DISMISSED, false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
