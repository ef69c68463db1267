// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not used here:
// the real library only talks to the device's Play services). Only what the app reads.
package com.google.android.gms.common;

/**
 * Result codes of Play services checks. The stand-in only ever answers SUCCESS.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
