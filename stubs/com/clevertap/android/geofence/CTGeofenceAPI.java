/*
 * Stand-in for the CleverTap Geofence SDK (com.clevertap.android:clevertap-geofence-sdk), which no
 * registry here serves. The geofences themselves come from CleverTap's service and are not rebuilt:
 * init() keeps the settings and the CleverTap instance and reports the API initialized;
 * triggerLocation() reads the device's last known location and hands it to the location listener.
 */
package com.clevertap.android.geofence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.clevertap.android.geofence.interfaces.CTGeofenceEventsListener;
import com.clevertap.android.geofence.interfaces.CTLocationUpdatesListener;
import com.clevertap.android.sdk.CleverTapAPI;

public final class CTGeofenceAPI {
    private static CTGeofenceAPI sInstance;
    private final Context mContext;
    private CTGeofenceSettings mSettings;
    private CleverTapAPI mCleverTapAPI;
    private OnGeofenceApiInitializedListener mInitializedListener;
    private CTLocationUpdatesListener mLocationUpdatesListener;
    private CTGeofenceEventsListener mGeofenceEventsListener;

    public interface OnGeofenceApiInitializedListener {
        void OnGeofenceApiInitialized();
    }

    private CTGeofenceAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CTGeofenceAPI getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CTGeofenceAPI(context);
        }
        return sInstance;
    }

    public void init(CTGeofenceSettings settings, CleverTapAPI cleverTapAPI) {
        mSettings = settings;
        mCleverTapAPI = cleverTapAPI;
        if (mInitializedListener != null) {
            mInitializedListener.OnGeofenceApiInitialized();
        }
    }

    /** A listener set after init() is told at once, since the API is already initialized. */
    public void setOnGeofenceApiInitializedListener(OnGeofenceApiInitializedListener listener) {
        mInitializedListener = listener;
        if (listener != null && mCleverTapAPI != null) {
            listener.OnGeofenceApiInitialized();
        }
    }

    @SuppressLint("MissingPermission")
    public void triggerLocation() {
        if (mCleverTapAPI == null) {
            throw new IllegalStateException("CTGeofenceAPI is not initialized");
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (location == null || candidate.getTime() > location.getTime())) {
                    location = candidate;
                }
            }
        } catch (SecurityException e) {
            throw new IllegalStateException("location permission missing", e);
        }
        if (location != null && mLocationUpdatesListener != null) {
            mLocationUpdatesListener.onLocationUpdates(location);
        }
    }

    public void setCtLocationUpdatesListener(CTLocationUpdatesListener listener) {
        mLocationUpdatesListener = listener;
    }

    public void setCtGeofenceEventsListener(CTGeofenceEventsListener listener) {
        mGeofenceEventsListener = listener;
    }
}
