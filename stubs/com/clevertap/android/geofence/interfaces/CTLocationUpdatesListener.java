/* Stand-in for the CleverTap Geofence SDK's listener of location updates. */
package com.clevertap.android.geofence.interfaces;

import android.location.Location;

public interface CTLocationUpdatesListener {
    void onLocationUpdates(Location location);
}
