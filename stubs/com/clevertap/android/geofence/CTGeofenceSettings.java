/* Stand-in for the CleverTap Geofence SDK's settings (com.clevertap.android:clevertap-geofence-sdk), which no registry here serves. */
package com.clevertap.android.geofence;

public final class CTGeofenceSettings {
    final boolean backgroundLocationUpdates;
    final int logLevel;
    final byte locationAccuracy, locationFetchMode;
    final int geofenceMonitoringCount;
    final long interval, fastestInterval;
    final float smallestDisplacement;
    final int geofenceNotificationResponsiveness;

    private CTGeofenceSettings(Builder b) {
        backgroundLocationUpdates = b.backgroundLocationUpdates;
        logLevel = b.logLevel;
        locationAccuracy = b.locationAccuracy;
        locationFetchMode = b.locationFetchMode;
        geofenceMonitoringCount = b.geofenceMonitoringCount;
        interval = b.interval;
        fastestInterval = b.fastestInterval;
        smallestDisplacement = b.smallestDisplacement;
        geofenceNotificationResponsiveness = b.geofenceNotificationResponsiveness;
    }

    public static final class Builder {
        /**
         * Every field starts at zero or false in this stub, and the built settings have no public
         * getters. The CleverTap SDK's builder starts with its own defaults, and its settings
         * expose getters.
         */
        private boolean backgroundLocationUpdates;
        private int logLevel;
        private byte locationAccuracy, locationFetchMode;
        private int geofenceMonitoringCount;
        private long interval, fastestInterval;
        private float smallestDisplacement;
        private int geofenceNotificationResponsiveness;

        public Builder enableBackgroundLocationUpdates(boolean enable) {
            backgroundLocationUpdates = enable;
            return this;
        }

        public Builder setLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder setLocationAccuracy(byte accuracy) {
            locationAccuracy = accuracy;
            return this;
        }

        public Builder setLocationFetchMode(byte mode) {
            locationFetchMode = mode;
            return this;
        }

        public Builder setGeofenceMonitoringCount(int count) {
            geofenceMonitoringCount = count;
            return this;
        }

        public Builder setInterval(long millis) {
            interval = millis;
            return this;
        }

        public Builder setFastestInterval(long millis) {
            fastestInterval = millis;
            return this;
        }

        public Builder setSmallestDisplacement(float meters) {
            smallestDisplacement = meters;
            return this;
        }

        public Builder setGeofenceNotificationResponsiveness(int millis) {
            geofenceNotificationResponsiveness = millis;
            return this;
        }

        public CTGeofenceSettings build() {
            return new CTGeofenceSettings(this);
        }
    }
}
