// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics. The real library is not
// served here and would need a FirebaseApp and a google-services config the project does not have.
// This one sends nothing: it records each logged event (name and a copy of its parameters) in a
// process-wide list that a test can read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final List<Pair<String, Bundle>> LOGGED_EVENTS = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Events may be logged from any thread, for example from an IntentService.
     */
    public void logEvent(String name, Bundle params) {
        LOGGED_EVENTS.add(new Pair<>(name, new Bundle(params)));
    }

    /**
     * Every event logged so far in this process, oldest first: (name, parameters). The list is live
     * and may be cleared.
     */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        return LOGGED_EVENTS;
    }
}
