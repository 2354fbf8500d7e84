/*
 * Holds the last location and the last entered store as shared values that any thread can set and
 * read. Each non-null new value is told to every registered callback. Delivery is posted to the
 * main looper, so callbacks run on the main thread after the setter has returned. A null value
 * overwrites the stored one without notifying anyone.
 */
package com.selravik.kompis.base.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.selravik.kompis.base.model.stores.StoreRef;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The device's last known location, as the screens that fetch it hand it on, told to the screens
 * that follow it on the main thread; and the store whose geofence the device last entered.
 */
public final class IkeaLocationManager {

    private static final IkeaLocationManager INSTANCE = new IkeaLocationManager();

    /**
     * A callback added twice is kept once, and registering or unregistering during a delivery loop
     * does not throw; the loop walks the set as it was when the loop began.
     */
    private final Set<LocationCallback> mCallbacks = new CopyOnWriteArraySet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile Location mCurrentLocation;
    private volatile StoreRef mGeofenceEnteredStore;

    private IkeaLocationManager() {
    }

    public static IkeaLocationManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(LocationCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterCallback(LocationCallback callback) {
        mCallbacks.remove(callback);
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(Location location) {
        mCurrentLocation = location;
        if (location == null) {
            return;
        }
        // The lambda captures this call's location, so each callback gets this value even if a
        // later call has already replaced mCurrentLocation.
        mHandler.post(() -> {
            for (LocationCallback callback : mCallbacks) {
                callback.onLocationChanged(location);
            }
        });
    }

    public StoreRef getGeofenceEnteredStore() {
        return mGeofenceEnteredStore;
    }

    public void setGeofenceEnteredStore(StoreRef store) {
        mGeofenceEnteredStore = store;
        if (store == null) {
            return;
        }
        mHandler.post(() -> {
            for (LocationCallback callback : mCallbacks) {
                callback.onEnteredStore(store);
            }
        });
    }

    public interface LocationCallback {
        void onLocationChanged(Location location);

        void onEnteredStore(StoreRef storeRef);
    }
}
