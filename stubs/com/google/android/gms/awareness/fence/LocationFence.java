/* Stand-in for the Awareness API's LocationFence: a circle the device must dwell in. */
package com.google.android.gms.awareness.fence;

import android.location.Location;

import java.util.Collections;

public final class LocationFence extends AwarenessFence {
    final double mLatitude, mLongitude, mRadius;
    final long mDwellMillis;

    private LocationFence(double latitude, double longitude, double radius, long dwellMillis) {
        super(Collections.emptyList());
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mDwellMillis = dwellMillis;
    }

    /**
     * This stub offers only `in`. The Awareness API's LocationFence also has `entering` and
     * `exiting` fences.
     */
    public static AwarenessFence in(double latitude, double longitude, double radius, long dwellTimeMillis) {
        return new LocationFence(latitude, longitude, radius, dwellTimeMillis);
    }

    @Override
    public long dwellAt(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(mLatitude, mLongitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= mRadius ? mDwellMillis : -1;
    }
}
