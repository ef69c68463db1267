// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient.
// Locations come from Android's LocationManager (see DeviceLocation) instead of Play services.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The newest location the device knows, or null in the task when it knows none.
     */
    public Task<Location> getLastLocation() {
        return new Task<>(DeviceLocation.last(context));
    }

    /**
     * Each location the device reports from now on reaches the callback on the looper, one per
     * LocationResult, at most once per the request's minimum update interval.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        DeviceLocation.listen(context, request.getMinUpdateIntervalMillis(), listener, looper);
    }

    /**
     * The callback gets no more locations.
     */
    public void removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            context.getSystemService(LocationManager.class).removeUpdates(listener);
        }
    }
}
