// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (the legacy
// client). Play services are taken as present, so connecting cannot fail; the client mainly
// carries the Context that the legacy location and geofencing APIs work in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every API is available here, so the token needs no checking.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * A connection never fails here, so the listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context.getApplicationContext());
        }
    }

    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    /**
     * Connecting always succeeds and there is no service to bind to, so nothing is left to do.
     */
    public void connect() {
    }

    public Context getContext() {
        return context;
    }
}
