// Stand-in for Google Play services' com.google.android.gms.common.api.Api: the token passed to
// GoogleApiClient.Builder.addApi, as in LocationServices.API.
package com.google.android.gms.common.api;

public final class Api {
}
