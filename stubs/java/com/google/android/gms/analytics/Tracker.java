// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker. The app only declares a
// field of this type and never uses it, so the class is empty.
package com.google.android.gms.analytics;

public class Tracker {
}
