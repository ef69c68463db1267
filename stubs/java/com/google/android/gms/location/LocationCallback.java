// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback, which
// receives the updates of FusedLocationProviderClient.requestLocationUpdates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
