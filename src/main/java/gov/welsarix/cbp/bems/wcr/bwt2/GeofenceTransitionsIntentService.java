package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Listener for geofence transition changes.
 *
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition. Reports the transition
 * as an analytics event.
 */
public class GeofenceTransitionsIntentService extends IntentService {
    private static final String TAG = "Geofence Trans Service";

    /**
     * Sets an identifier for the service
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Handles incoming intents
     * @param intent The Intent sent by Location Services.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A geofencing event with an error is dropped and no analytics event is sent.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Get the geofences that were triggered. A single event can trigger multiple
        // geofences.
        String[] triggeringGeofences = new String[geofencingEvent.getTriggeringGeofences().size()];
        // Only the first triggering geofence is reported, even when one event triggers several.
        String requestId = geofencingEvent.getTriggeringGeofences().get(0).getRequestId();

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            // A dwell transition is reported the same way as an enter.
            String transitiontype = "Entered";
            showNotification(transitiontype, requestId);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            String transitiontype = "Exited";
            showNotification(transitiontype, requestId);
        } else {
            // Log the error.
            Log.e(TAG, "Error ");
        }
    }

    /**
     * Tracks a detected event as an analytics event
     * @param transitionText The type of event detected (enter/exit)
     * @param requestId The geofence id: port name, crossing name, code and lane separated by '|'
     */
    public void showNotification(String transitionText, String requestId){
        String ct = getCurrentTime();
        final String PREF_FILE_KEY = getString(R.string.preference_file_key);
        SharedPreferences     sharedPref = getSharedPreferences(PREF_FILE_KEY, MODE_PRIVATE);
        String uniqueID = sharedPref.getString("uniqueId", null);
        Log.e(TAG, "Unique Id: "+uniqueID);
        // The character class matches a literal '|'. The id must hold at least four fields, or
        // indexing tempArray throws. The limit of 4 keeps any extra pipes inside the lane, so
        // "a|b|c|d|e" gives the lane "d|e".
        String[] tempArray = requestId.split("[|]",4);

        GeofenceTransitionTrackEvent(transitionText, tempArray[0], tempArray[1], tempArray[2], tempArray[3], uniqueID, ct);
    }

    private void GeofenceTransitionTrackEvent(String transitionType, String portName, String crossingName, String code, String lane, String uniqueId, String time)
    {
        ArrayList<Pair<String, String>> customVars = new ArrayList<>();

        customVars.add(new Pair<>("transition_type", transitionType));
        customVars.add(new Pair<>("port_name", portName));
        customVars.add(new Pair<>("crossing_name", crossingName));
        customVars.add(new Pair<>("code", code));
        customVars.add(new Pair<>("lane", lane));
        customVars.add(new Pair<>("unique_id", uniqueId));
        customVars.add(new Pair<>("time", time));

        customVars.toArray();
        AnalyticsApplication.trackEvent("geofence", customVars);
    }

    /**
     * Returns the device's local time as hour:minute with no zero padding, so 09:05 becomes "9:5".
     * Returns "" if parsing fails.
     */
    private String getCurrentTime() {
        DateFormat nyFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

        String currentTime = nyFormat.format(new Date());
        String localTime = "";

        final DateFormat localFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        try {
            // Every format here uses the default time zone, so this round trip keeps the same
            // moment and only the final pattern matters.
            final Date convertedDate = localFormat.parse(localFormat.format(nyFormat.parse(currentTime)));
            localTime = String.valueOf(new SimpleDateFormat("H:m").format(convertedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localTime;
    }
}
