/*
 * Abstract request type that exposes a minimum distance and an update interval.
 */
package me.lanleza.internal.infra.locationManager;

public abstract class LocationUpdatesRequest {
    public abstract float getMinDistanceMeters();

    public abstract long getUpdatesIntervalMillis();
}
