package com.selravik.kompis.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.location.IkeaLocationManager;
import com.selravik.kompis.base.model.stores.StoreLocation;
import com.selravik.kompis.base.model.stores.StoreRef;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Utility class to help with location based actions
 */
public final class LocationUtil {
    /**
     * Kilometers, to match calculateStoreDistance: 0.25 km is 250 m.
     */
    private static final float MAXIMUM_DISTANCE_TO_STORE = 0.25f; //250 meters
    /**
     * Sentinel for a failed distance calculation. Real distances from distanceTo are never
     * negative, so -1 cannot collide with one.
     */
    private static final double NO_LOCATION_FOUND = -1d;

    private LocationUtil() {
        // Empty
    }

    public static CustomPopUp showLocationDisabledDialog(Activity activity,
                                                         CustomPopUp.CustomPopupClickListener customPopupClickListener) {
        // Not cancelable, so the popup closes only through one of its two buttons.
        CustomPopUp.CustomPopUpBuilder customPopUpBuilder = new CustomPopUp.CustomPopUpBuilder(activity,
            activity.getString(R.string.yes), activity.getString(R.string.lbs_turned_off_message))
            .setSecondaryButtonText(activity.getString(R.string.no))
            .setCancelable(false).setListener(customPopupClickListener);
        /** Build PopUp **/
        return customPopUpBuilder.build();
    }

    /**
     * Open the phone location setting for the user to change settings.
     *
     * @param activity The activity which we want to open the settings from
     */
    public static void showLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Check if the user is connected to the store wifi network.
     */
    public static boolean isConnectedToIkeaWifi(Context context) {
        if (context == null) {
            return false;
        }

        // Counts only a connection whose supplicant state is COMPLETED, so a network still being
        // joined does not match.
        boolean ikeaNetworkConnection = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            if (ssid == null) {
                return false;
            }
            // Strip the quotes that may surround the ssid
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // Android wraps UTF-8 SSIDs in double quotes. They are removed before the prefix
                // check so the quoted form also matches.
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            ssid = ssid.toLowerCase(Locale.US);

            if (ssid.startsWith(LibConst.IKEA_WIFI_SSID)
                && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                ikeaNetworkConnection = true;
            }
        }

        return ikeaNetworkConnection;
    }

    /**
     * Checks if any of the access points picked up by the wifi scan are store wifi networks.
     *
     * @param context Context to be used for getting the wifi service.
     * @return true if any of the possible wifi networks are store wifi networks, false otherwise.
     */
    public static boolean isIkeaWifiAccessible(Context context) {
        // Without fine location permission this returns false without looking at scan results. It
        // reads the last stored scan and does not start a new one. Any nearby network with the
        // prefix counts, even if not connected.
        if (ActivityCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults != null) {
                    for (ScanResult scanResult : scanResults) {
                        String ssid = scanResult.SSID.toLowerCase(Locale.US);
                        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        if (ssid.toLowerCase(Locale.US).startsWith(LibConst.IKEA_WIFI_SSID)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Checks whether location is enabled
     *
     * @param context The context to use for checking whether location is enabled/disabled.
     * @return true if location is enabled, false if disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
            .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location from the network provider alone reports
        // false.
        return locationManager != null
            && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Checks if the user is in the same physical location as the favourite store or is connected
     * to the store wifi.
     *
     * @param context Context of the activity/service
     * @return True if the user is in store as defined by the above.
     */
    public static boolean isInStore(Context context) {
        StoreRef store = AppConfigManager.getInstance().getFavStore();
        // Without a favourite store this is false, even when connected to store wifi.
        return store != null && isInStore(context, store);
    }

    /**
     * Checks if the user is in the same physical location as the store or is connected to the store
     * wifi.
     *
     * @param context  Context to use for location checks
     * @param storeRef Store reference to the store the user is attempting to pick items up from
     * @return True is the user is in store as defined by the above.
     */
    public static boolean isInStore(Context context, StoreRef storeRef) {
        return isInStore(context, calculateStoreDistance(storeRef));
    }

    /**
     * Checks if the user is in the same physical location as the favourite store or is connected
     * to the store wifi.
     *
     * @param context  Context of the activity
     * @param location Location of where the user is to use for distance calculations
     * @return True if the user is in store / near store or is connected to the store wifi
     */
    public static boolean isInStore(Context context, Location location) {
        StoreRef store = AppConfigManager.getInstance().getFavStore();
        return store != null && isInStore(context, calculateStoreDistance(store, location));
    }

    /**
     * Check if the distance is in site or connected to the store wifi
     *
     * @param context  Context of the activity
     * @param distance The distance to the store
     * @return True if the user is in store / near store or is connected to the store wifi
     */
    private static boolean isInStore(Context context, double distance) {
        // The distance must be strictly between 0 and 0.25 km, so the -1 sentinel and exactly 0
        // both fail it. Because of short-circuiting, the wifi checks run only when the distance
        // does not qualify.
        return (distance < MAXIMUM_DISTANCE_TO_STORE && distance > 0)
            || isConnectedToIkeaWifi(context) || isIkeaWifiAccessible(context);
    }

    /**
     * Get the distance from user to store from the passed in store ref
     *
     * @param storeRef Reference to the store to use for distance calc
     * @return Distance between user and store in kilometers
     */
    public static double calculateStoreDistance(StoreRef storeRef) {
        // A null current location ends in NO_LOCATION_FOUND.
        final Location currentLocation = IkeaLocationManager.getInstance().getCurrentLocation();
        return calculateStoreDistance(storeRef, currentLocation);
    }

    /**
     * Calculates the distance from a specific point to the store location in store ref
     *
     * @param storeRef    Reference to the store to use
     * @param userLocation The users location to use
     * @return Distance between user and store in kilometers
     */
    private static double calculateStoreDistance(StoreRef storeRef, Location userLocation) {
        // storeRef must not be null. A missing user location, missing store location, empty
        // coordinate, or unparsable number all give -1. For example, a distanceTo of 1234 m
        // returns 1.234 km.
        final StoreLocation storeLocation = storeRef.getStoreLocation();

        // Parse the data from the store reference
        if (userLocation != null && null != storeLocation
            && !TextUtils.isEmpty(storeLocation.getLat())
            && !TextUtils.isEmpty(storeLocation.getLong())) {
            try {
                Location storeLatLong = new Location("");
                storeLatLong.setLatitude(Double.parseDouble(storeLocation.getLat()));
                storeLatLong.setLongitude(Double.parseDouble(storeLocation.getLong()));
                return userLocation.distanceTo(storeLatLong) / LibConst.METERS_PER_KILOMETER;
            } catch (NumberFormatException e) {
                // If unable to parse replace the distance with a known distance that the calling method will
                // know is not valid
                Timber.e("Unable to parse Lat: %s Or Long:%s", storeLocation.getLat(),
                    storeLocation.getLong());
            }
        }
        // Return double that lets the user of the call know that it has failed.
        return NO_LOCATION_FOUND;
    }

    /**
     * Checks if the given store ref has a valid distance from the customers current location
     *
     * @param storeRef Store reference which we want to check
     * @return true if the store has valid distance, false otherwise
     */
    public static boolean hasValidDistanceToStore(StoreRef storeRef) {
        // An exact comparison works because every failure path returns the constant itself.
        return calculateStoreDistance(storeRef) != NO_LOCATION_FOUND;
    }

}
