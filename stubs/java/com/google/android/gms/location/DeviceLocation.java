// Part of the stand-in for Google Play services' location API (no such class in the real library):
// where the stand-in gets locations from, namely Android's own LocationManager. Under Robolectric
// a test sets them through ShadowLocationManager (setLastKnownLocation, simulateLocation).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

final class DeviceLocation {

    private DeviceLocation() {
    }

    /**
     * The newest last-known location over all providers, or null when none has one.
     */
    static Location last(Context context) {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || isNewer(location, newest))) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Listens to every location any provider reports (the passive provider), at most once per
     * minUpdateIntervalMillis, on the given looper.
     */
    static void listen(Context context, long minUpdateIntervalMillis, android.location.LocationListener listener, Looper looper) {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minUpdateIntervalMillis, 0f, listener, looper);
    }

    private static boolean isNewer(Location a, Location b) {
        if (a.getElapsedRealtimeNanos() != b.getElapsedRealtimeNanos()) {
            return a.getElapsedRealtimeNanos() > b.getElapsedRealtimeNanos();
        }
        return a.getTime() > b.getTime();
    }
}
