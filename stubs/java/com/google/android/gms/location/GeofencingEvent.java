// Stand-in for Google Play services' com.google.android.gms.location.GeofencingEvent: reads back the
// extras that GeofenceWatcher fills into the app's PendingIntent when a geofence is entered or left.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.geofence.TRANSITION";
    private static final String EXTRA_IDS = "com.google.android.gms.location.geofence.REQUEST_IDS";
    private static final String EXTRA_LATITUDES = "com.google.android.gms.location.geofence.LATITUDES";
    private static final String EXTRA_LONGITUDES = "com.google.android.gms.location.geofence.LONGITUDES";
    private static final String EXTRA_RADII = "com.google.android.gms.location.geofence.RADII";
    private static final String EXTRA_TYPES = "com.google.android.gms.location.geofence.TRANSITION_TYPES";

    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences) {
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    /**
     * An intent without the geofencing extras (for example one sent through an immutable
     * PendingIntent, which drops them) gives an event with an error.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        // A null intent throws NullPointerException here, while the real fromIntent returns null
        // for it.
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        List<Geofence> geofences = new ArrayList<>();
        String[] ids = intent.getStringArrayExtra(EXTRA_IDS);
        if (ids != null) {
            double[] latitudes = intent.getDoubleArrayExtra(EXTRA_LATITUDES);
            double[] longitudes = intent.getDoubleArrayExtra(EXTRA_LONGITUDES);
            float[] radii = intent.getFloatArrayExtra(EXTRA_RADII);
            int[] types = intent.getIntArrayExtra(EXTRA_TYPES);
            for (int i = 0; i < ids.length; i++) {
                geofences.add(new Geofence.Builder()
                        .setRequestId(ids[i])
                        .setCircularRegion(latitudes[i], longitudes[i], radii[i])
                        .setTransitionTypes(types[i])
                        .build());
            }
        }
        return new GeofencingEvent(transition, geofences);
    }

    /**
     * The fill-in intent that carries one transition of the given geofences.
     */
    static Intent toIntent(int transition, List<Geofence> geofences) {
        int n = geofences.size();
        String[] ids = new String[n];
        double[] latitudes = new double[n];
        double[] longitudes = new double[n];
        float[] radii = new float[n];
        int[] types = new int[n];
        for (int i = 0; i < n; i++) {
            Geofence geofence = geofences.get(i);
            ids[i] = geofence.getRequestId();
            latitudes[i] = geofence.getLatitude();
            longitudes[i] = geofence.getLongitude();
            radii[i] = geofence.getRadius();
            types[i] = geofence.getTransitionTypes();
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TRANSITION, transition);
        intent.putExtra(EXTRA_IDS, ids);
        intent.putExtra(EXTRA_LATITUDES, latitudes);
        intent.putExtra(EXTRA_LONGITUDES, longitudes);
        intent.putExtra(EXTRA_RADII, radii);
        intent.putExtra(EXTRA_TYPES, types);
        return intent;
    }

    public boolean hasError() {
        return transition == -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
