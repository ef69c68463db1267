/*
 * Drives the location-dependent screens under Robolectric by feeding simulated GPS fixes through
 * the shadow LocationManager. Before each test a signed-in 'pov' traveler has both location
 * permissions. moveTo places the device, then HomeActivity or NearestActivity is built and waitFor
 * polls until the asynchronous result appears. Geofence transitions come from service intents the
 * app starts and are replayed into GeofenceTransitionsIntentService by handle, so the analytics
 * events can be checked. Nearest-screen checks take the map's last annotation manager as the pin
 * layer and force a RecyclerView layout to reach its rows.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** Geofences around nearby ports and the nearest-ports screen, from the device's location. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocationTest extends AppTestBase {

    @Before
    public void locationAllowed() {
        // Every test starts as a signed-in 'pov' traveler with fine and coarse location granted;
        // the prompt test denies them again itself.
        signedIn("pov");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Accuracy, wall-clock time and elapsed realtime are all set because Android treats a
        // Location without them as incomplete.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to Robolectric's shadow LocationManager, which reports it to the app as a
        // GPS location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** The intent of the last geofence transition sent to the app's service. */
    Intent geofenceEvent() {
        Intent last = null;
        // Each getNextStartedService call removes one queued intent, so the loop drains the queue,
        // a later call sees only intents started after it, and null comes back when none were
        // started.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            last = last == null ? i : last;
        }
        return last;
    }

    Intent enterCedarFalls() {
        // These coordinates are the same point the navigate button later sends for Cedar Falls, so
        // the device sits inside that port's fence.
        moveTo(49.0012, -97.2385);
        // Building HomeActivity is what registers the geofences; the enter transition arrives
        // later, so it is polled for.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A one-element array lets the lambda store the intent it found, because a lambda may only
        // capture effectively final locals.
        Intent[] event = new Intent[1];
        waitFor(() -> (event[0] = geofenceEvent()) != null);
        return event[0];
    }

    @Test
    public void homeRegistersGeofencesOfNearestPorts() {
        GeofencingEvent event = GeofencingEvent.fromIntent(enterCedarFalls());

        assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER, event.getGeofenceTransition());
        assertEquals(1, event.getTriggeringGeofences().size());
        // geofences.json splits port 990101 into a passenger and a commercial fence.
        assertEquals("Cedar Falls|Maple Bridge|990101|Passenger", event.getTriggeringGeofences().get(0).getRequestId());
        // Registration must also leave a geofenceCreated preference behind.
        assertNotNull(prefs().getString("geofenceCreated", null));
    }

    @Test
    public void geofenceEnterAndExitAreTracked() {
        // The analytics double keeps logged events between calls, so it is cleared first; the
        // first and second 'geofence' events are then this test's enter and exit.
        FirebaseAnalytics.getLoggedEvents().clear();
        handle(enterCedarFalls());
        // Moving north to 49.1 puts the device about 0.099 degrees of latitude, roughly 11 km,
        // from the fence point, far enough to raise an exit.
        moveTo(49.1, -97.2385);
        // Idling the main looper lets the new fix be processed before the next service intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        handle(geofenceEvent());

        List<Pair<String, Bundle>> events = FirebaseAnalytics.getLoggedEvents();
        Bundle enter = null;
        Bundle exit = null;
        // The first 'geofence' event is kept as enter; each later one overwrites exit, so exit
        // ends up holding the last.
        for (Pair<String, Bundle> e : events) {
            if (e.first.equals("geofence")) {
                if (enter == null) {
                    enter = e.second;
                } else {
                    exit = e.second;
                }
            }
        }
        assertEquals("Entered", enter.getString("transition_type"));
        assertEquals("Cedar Falls", enter.getString("port_name"));
        assertEquals("Passenger", enter.getString("lane"));
        assertEquals("test-user", enter.getString("unique_id"));
        assertEquals("Exited", exit.getString("transition_type"));
    }

    static void handle(Intent intent) {
        // The service controller only creates the service, so onHandleIntent is called directly
        // with the same intent to run the transition handling.
        Robolectric.buildService(GeofenceTransitionsIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    NearestActivity openNearest() {
        NearestActivity near = Robolectric.buildActivity(NearestActivity.class).setup().get();
        // Three pins mean the nearest ports have been loaded and drawn; the map is filled
        // asynchronously.
        waitFor(() -> pins(near) != null && pins(near).getAnnotations().size() == 3);
        return near;
    }

    static PointAnnotationManager pins(NearestActivity near) {
        List<PointAnnotationManager> managers = near.mapView.getAnnotationPlugin().getAnnotationManagers();
        // The last manager in the plugin's list is used as the pin layer; returning null while
        // there is none lets waitFor keep polling.
        return managers.isEmpty() ? null : managers.get(managers.size() - 1);
    }

    static View row(NearestActivity near, int position) {
        RecyclerView list = near.findViewById(R.id.recyclerView);
        // The list is measured and laid out explicitly at 720 by 4000 pixels so rows at the tested
        // positions exist when findViewByPosition looks them up.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void nearestShowsPinsRowsDistancesAndNavigates() {
        // 49.05 is 0.0488 degrees of latitude north of Cedar Falls, about 3.4 miles at roughly 69
        // miles per degree, which the distance pattern below expects as 3.x mi.
        moveTo(49.05, -97.2385);
        NearestActivity near = openNearest();

        View first = row(near, 0);
        assertEquals("Cedar Falls - Maple Bridge", ((TextView) first.findViewById(R.id.portName)).getText().toString());
        TextView distance = first.findViewById(R.id.distance);
        waitFor(() -> distance.getVisibility() == View.VISIBLE);
        // The pattern needs a 3.something mile distance, then 'mi/', a space and further text; the
        // actual text is passed as the failure message.
        assertTrue(distance.getText().toString(), distance.getText().toString().matches("3\\.\\d+ mi/ .+"));
        View unpublished = row(near, 1);
        // Row 1 is the unpublished port; its second layout, which holds the unpublished-port link,
        // must be visible.
        assertEquals(View.VISIBLE, unpublished.findViewById(R.id.layout2).getVisibility());

        pins(near).clickAnnotation(pins(near).getAnnotations().get(0));
        TextView popup = near.mapView.findViewById(R.id.portAnnotation);
        assertEquals("Cedar Falls", popup.getText().toString());

        started();
        first.findViewById(R.id.navigate).performClick();
        // Navigate passes the port's coordinates to a maps app as a geo: query.
        assertEquals("geo:0,0?q=49.0012,-97.2385", lastStarted().getDataString());
        unpublished.findViewById(R.id.unpublishedPortLink).performClick();
        assertEquals("https://example.org/crossings/willow-trail", lastStarted().getStringExtra("url"));
        near.findViewById(R.id.reloadPage).performClick();
        // Reload starts NearestActivity again rather than refreshing in place.
        assertEquals(NearestActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void nearestStartsWhenLocationIsGrantedAtThePrompt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        moveTo(49.05, -97.2385);
        NearestActivity near = Robolectric.buildActivity(NearestActivity.class).setup().get();
        // With permission denied, the screen asks for fine location instead of loading ports.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(near).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission prompts, so the grant is set on the shadow and
        // the result callback is invoked by hand with the screen's own request code.
        near.onRequestPermissionsResult(NearestActivity.MY_PERMISSIONS_REQUEST_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> pins(near) != null && pins(near).getAnnotations().size() == 3);
    }

    @Test
    public void gpsSettingRowTurnsOffNearestLocation() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        started();
        settings.findViewById(R.id.gpsSetting).performClick();
        GpsSettingActivity gps = open(lastStarted());
        // Choosing 'no' in the GPS setting must keep the nearest screen from using location even
        // though the OS permission is still granted.
        gps.findViewById(R.id.radiono).performClick();

        moveTo(49.05, -97.2385);
        NearestActivity near = Robolectric.buildActivity(NearestActivity.class).setup().get();
        assertNull(near.currLocation);
        assertTrue(near.errorText.isShown());
        assertTrue(near.errorText.getText().toString().startsWith(app.getString(R.string.nearest_no_location_services_p1)));
    }

    @Test
    public void nearestFollowsLaterLocationsAndKeepsUnpublishedPortNumber() {
        moveTo(49.05, -97.2385);
        NearestActivity near = openNearest();
        // Row 1's port id, WTNRWT, is not numeric and must be kept exactly as given.
        assertEquals("WTNRWT", near.places2.get(1).portId);

        // Main-looper tasks due within the next 61 seconds run before the second fix is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        moveTo(32.5430, -117.0290);
        // Once the device is at 32.543, -117.029 the list must reorder so that 992201 becomes the
        // nearest.
        waitFor(() -> near.places2 != null && "992201".equals(near.places2.get(0).portId));
    }
}
