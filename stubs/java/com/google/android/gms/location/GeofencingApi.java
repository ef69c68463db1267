// Stand-in for Google Play services' com.google.android.gms.location.GeofencingApi, the legacy
// geofencing API reached as LocationServices.GeofencingApi. The geofences are kept per client and
// watched against the device's locations (see GeofenceWatcher).
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.WeakHashMap;

public class GeofencingApi {
    private final Map<GoogleApiClient, GeofenceWatcher> watchers = new WeakHashMap<>();

    GeofencingApi() {
    }

    /**
     * Throws SecurityException without fine location permission, as geofencing needs it.
     */
    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        if (client.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofencing needs " + Manifest.permission.ACCESS_FINE_LOCATION);
        }
        GeofenceWatcher watcher = watchers.get(client);
        if (watcher == null) {
            watcher = new GeofenceWatcher(client.getContext());
            watchers.put(client, watcher);
        }
        watcher.add(request, pendingIntent);
        return new PendingResult<>(new Status(Status.SUCCESS, null));
    }
}
