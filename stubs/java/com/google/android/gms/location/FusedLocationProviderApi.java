// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi, the
// legacy fused API reached as LocationServices.FusedLocationApi. Locations come from Android's
// LocationManager (see DeviceLocation).
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /**
     * The newest location the device knows, or null.
     */
    public Location getLastLocation(GoogleApiClient client) {
        return DeviceLocation.last(client.getContext());
    }

    /**
     * Each location the device reports from now on reaches the listener on the main thread.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        DeviceLocation.listen(client.getContext(), request.getMinUpdateIntervalMillis(), new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, Looper.getMainLooper());
    }
}
