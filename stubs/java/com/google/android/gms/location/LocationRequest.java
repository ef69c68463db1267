// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest: how often
// location updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static final class Builder {
        private final long intervalMillis;
        private long minUpdateIntervalMillis = -1;

        /**
         * The priority is accepted but has no effect: locations are whatever the device's
         * LocationManager reports.
         */
        public Builder(int priority, long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        /**
         * Without a minimum, updates may come as often as the interval.
         */
        public LocationRequest build() {
            return new LocationRequest(minUpdateIntervalMillis < 0 ? intervalMillis : minUpdateIntervalMillis);
        }
    }

    private final long minUpdateIntervalMillis;

    private LocationRequest(long minUpdateIntervalMillis) {
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
    }

    long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }
}
