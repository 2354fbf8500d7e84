/* Stand-in for the CleverTap Geofence SDK's listener of geofence entries and exits. */
package com.clevertap.android.geofence.interfaces;

import org.json.JSONObject;

public interface CTGeofenceEventsListener {
    void onGeofenceEnteredEvent(JSONObject geofence);

    void onGeofenceExitedEvent(JSONObject geofence);
}
