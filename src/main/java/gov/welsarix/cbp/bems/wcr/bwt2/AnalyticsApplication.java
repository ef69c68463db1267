package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class AnalyticsApplication extends Application {
    /**
     * Keys for our custom events.
     */
    public static final String CUSTOMEVENT_PORT_DETAIL = "port_detail",
                            CUSTOMEVENT_ACTION = "action",
                            CUSTOMEVENT_SELECTION = "selection",
                            CUSTOMEVENT_GEOFENCE = "geofence",
                            CUSTOMEVENT_VERSION_UPDATE = "version_update";

    /**
     * This is assigned in Application.onCreate and kept static so callers need no Context. A
     * trackEvent call before onCreate would throw a NullPointerException.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Track an event.
     *
     * @param screen The name of the event to log.
     * @param action The value stored under the "action" key.
     * @param label The value stored under the "label" key.
     */
    public static void trackEvent(String screen, String action, String label) {
        // Build and send an Event.
        ArrayList values = new ArrayList<Pair<String, String>>();
        // For example, trackEvent("s", "tap", "x") logs event "s" with action=tap and label=x.
        values.add(new Pair(CUSTOMEVENT_ACTION, action));
        values.add(new Pair("label", label));
        values.toArray();
        trackEvent(screen, values);
    }

    public static void trackEvent(String screen, ArrayList<Pair<String, String>> ieventvalues) {
        Bundle params = new Bundle();
        for (Pair iEVP : ieventvalues) {
            // Pairs share one Bundle, so a later pair with the same key overwrites an earlier one.
            params.putString((String)iEVP.first, (String)iEVP.second);
        }
        mFirebaseAnalytics.logEvent(screen, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static FirebaseAnalytics firebaseAnalytics() {
        return mFirebaseAnalytics;
    }
}
