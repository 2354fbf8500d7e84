package com.selravik.kompis.base.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase's standard login and sign-up events, each with the method the user chose (for example
 * "email address" or "phone number").
 */
public final class LoginAnalytics {

    private LoginAnalytics() {
    }

    public static void loginType(final String method) {
        Analytics.firebaseTrack(FirebaseAnalytics.Event.LOGIN, methodBundle(method));
    }

    public static void signupType(final String method) {
        Analytics.firebaseTrack(FirebaseAnalytics.Event.SIGN_UP, methodBundle(method));
    }

    private static Bundle methodBundle(final String method) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        return bundle;
    }
}
