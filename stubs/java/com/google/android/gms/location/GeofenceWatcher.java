// Part of the stand-in for Google Play services' geofencing (no such class in the real library):
// keeps the geofences registered through one GoogleApiClient and watches the device's locations
// (see DeviceLocation). When a location enters or leaves a geofence, the geofence's PendingIntent
// is sent with extras that GeofencingEvent.fromIntent reads back.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GeofenceWatcher {

    private static final class Entry {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;
        final boolean enterAtStart;
        /**
         * Null until the first location is seen after registration.
         */
        Boolean inside;

        Entry(Geofence geofence, PendingIntent pendingIntent, long expiresAt, boolean enterAtStart) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.expiresAt = expiresAt;
            this.enterAtStart = enterAtStart;
        }
    }

    private final Context context;
    private final List<Entry> entries = new ArrayList<>();
    private boolean listening;

    GeofenceWatcher(Context context) {
        this.context = context;
    }

    /**
     * A geofence replaces any registered one with the same request id. The device's last known
     * location is checked at once, so with INITIAL_TRIGGER_ENTER a device already inside gets an
     * enter event; later locations are checked as they come.
     */
    void add(GeofencingRequest request, PendingIntent pendingIntent) {
        long now = SystemClock.elapsedRealtime();
        boolean enterAtStart = (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0;
        for (Geofence geofence : request.getGeofences()) {
            Iterator<Entry> it = entries.iterator();
            while (it.hasNext()) {
                if (it.next().geofence.getRequestId().equals(geofence.getRequestId())) {
                    it.remove();
                }
            }
            long expiresAt = geofence.getExpirationDuration() < 0 ? Long.MAX_VALUE : now + geofence.getExpirationDuration();
            entries.add(new Entry(geofence, pendingIntent, expiresAt, enterAtStart));
        }
        Location last = DeviceLocation.last(context);
        if (last != null) {
            onLocation(last);
        }
        if (!listening) {
            listening = true;
            DeviceLocation.listen(context, 0, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onLocation(location);
                }
            }, Looper.getMainLooper());
        }
    }

    private void onLocation(Location location) {
        long now = SystemClock.elapsedRealtime();
        Map<PendingIntent, List<Geofence>> entering = new LinkedHashMap<>();
        Map<PendingIntent, List<Geofence>> exiting = new LinkedHashMap<>();
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (now >= entry.expiresAt) {
                it.remove();
                continue;
            }
            Geofence geofence = entry.geofence;
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    geofence.getLatitude(), geofence.getLongitude(), distance);
            boolean inside = distance[0] <= geofence.getRadius();
            boolean entered = inside && (entry.inside == null ? entry.enterAtStart : !entry.inside);
            boolean exited = !inside && entry.inside != null && entry.inside;
            entry.inside = inside;
            if (entered && (geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                group(entering, entry);
            }
            if (exited && (geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                group(exiting, entry);
            }
        }
        send(Geofence.GEOFENCE_TRANSITION_ENTER, entering);
        send(Geofence.GEOFENCE_TRANSITION_EXIT, exiting);
    }

    private static void group(Map<PendingIntent, List<Geofence>> groups, Entry entry) {
        List<Geofence> geofences = groups.get(entry.pendingIntent);
        if (geofences == null) {
            geofences = new ArrayList<>();
            groups.put(entry.pendingIntent, geofences);
        }
        geofences.add(entry.geofence);
    }

    /**
     * One intent per PendingIntent and transition. A cancelled PendingIntent loses its geofences.
     */
    private void send(int transition, Map<PendingIntent, List<Geofence>> groups) {
        for (Map.Entry<PendingIntent, List<Geofence>> group : groups.entrySet()) {
            try {
                group.getKey().send(context, 0, GeofencingEvent.toIntent(transition, group.getValue()));
            } catch (PendingIntent.CanceledException e) {
                Iterator<Entry> it = entries.iterator();
                while (it.hasNext()) {
                    if (it.next().pendingIntent == group.getKey()) {
                        it.remove();
                    }
                }
            }
        }
    }
}
