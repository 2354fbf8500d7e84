/*
 * Answers whether a network connection is up and whether the GPS or network location provider is
 * on. A null context or an absent system service gives false rather than an exception, and both
 * location checks go through one helper.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    public static boolean isConnectionAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, read as offline, and a network that is still connecting
        // also counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isGPSOn(Context context) {
        return isProviderOn(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkLocationOn(Context context) {
        return isProviderOn(context, LocationManager.NETWORK_PROVIDER);
    }

    private static boolean isProviderOn(Context context, String provider) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(provider);
    }
}
