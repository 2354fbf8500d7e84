/*
 * A LocationUpdatesRequest whose interval and minimum distance are both fixed at zero, with
 * value-style equals, hashCode and toString, mirroring the high-accuracy variant.
 */
package me.lanleza.internal.infra.locationManager;

public final class PowerSavingRequest extends LocationUpdatesRequest {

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
     * Equality requires this exact class, so this request never equals a HighAccuracyRequest, even
     * though the field values match. The float is compared with Float.compare.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PowerSavingRequest)) {
            return false;
        }
        PowerSavingRequest powerSavingRequest = (PowerSavingRequest) obj;
        return this.updatesIntervalMillis == powerSavingRequest.updatesIntervalMillis && Float.compare(this.minDistanceMeters, powerSavingRequest.minDistanceMeters) == 0;
    }

    /**
     * With both fields zero, the result is 0 + 0 * 31 = 0.
     */
    public final int hashCode() {
        return Float.hashCode(this.minDistanceMeters) + (Long.hashCode(this.updatesIntervalMillis) * 31);
    }

    public final String toString() {
        return "PowerSaving(updatesIntervalMillis=" + this.updatesIntervalMillis + ", minDistanceMeters=" + this.minDistanceMeters + ')';
    }
}
