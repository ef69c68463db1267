// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.gestures.GesturesUtils: reaches a MapView's
// gestures plugin from Java.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.maps.MapView;

public final class GesturesUtils {

    private GesturesUtils() {
    }

    public static GesturesPlugin getGestures(MapView mapView) {
        return mapView.getGesturesPlugin();
    }
}
