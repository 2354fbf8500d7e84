package com.selravik.kompis.base.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Events of the base module's own services.
 */
public final class BaseAnalytics {

    private BaseAnalytics() {
    }

    /**
     * A catalog search phrase, as Firebase's standard search event.
     */
    public static void trackSearchPhrase(final String phrase) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, phrase);
        Analytics.firebaseTrack(FirebaseAnalytics.Event.SEARCH, bundle);
    }
}
