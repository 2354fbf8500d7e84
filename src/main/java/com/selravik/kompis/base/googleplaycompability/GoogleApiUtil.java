/*
 * Static helpers for Google Play services. One tells whether the services are usable on the
 * device, and the other returns a fresh GoogleApiClient builder for the caller to configure and
 * build.
 */
package com.selravik.kompis.base.googleplaycompability;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Play services checks and clients.
 */
public final class GoogleApiUtil {

    private GoogleApiUtil() {
    }

    public static boolean isGooglePlayAvailable(Context context) {
        // Any status other than SUCCESS counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static GoogleApiClient.Builder getGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context);
    }
}
