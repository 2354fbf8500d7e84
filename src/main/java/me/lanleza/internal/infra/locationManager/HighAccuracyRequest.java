/*
 * A LocationUpdatesRequest whose update interval and minimum distance are both fixed at zero, with
 * value-style equals, hashCode and toString.
 */
package me.lanleza.internal.infra.locationManager;

public final class HighAccuracyRequest extends LocationUpdatesRequest {

    public final long updatesIntervalMillis = 0;

    public final float minDistanceMeters = 0.0f;

    @Override // me.lanleza.internal.infra.locationManager.LocationUpdatesRequest
    public final float getMinDistanceMeters() {
        return this.minDistanceMeters;
    }

    @Override // me.lanleza.internal.infra.locationManager.LocationUpdatesRequest
    public final long getUpdatesIntervalMillis() {
        return this.updatesIntervalMillis;
    }

    /**
     * Equality requires this exact class, so this request never equals a PowerSavingRequest, even
     * though the values are identical. The float is compared with Float.compare rather than ==.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HighAccuracyRequest)) {
            return false;
        }
        HighAccuracyRequest highAccuracyRequest = (HighAccuracyRequest) obj;
        return this.updatesIntervalMillis == highAccuracyRequest.updatesIntervalMillis && Float.compare(this.minDistanceMeters, highAccuracyRequest.minDistanceMeters) == 0;
    }

    /**
     * With both fields zero, the result is 0 + 0 * 31 = 0.
     */
    public final int hashCode() {
        return Float.hashCode(this.minDistanceMeters) + (Long.hashCode(this.updatesIntervalMillis) * 31);
    }

    public final String toString() {
        return "HighAccuracy(updatesIntervalMillis=" + this.updatesIntervalMillis + ", minDistanceMeters=" + this.minDistanceMeters + ')';
    }
}
