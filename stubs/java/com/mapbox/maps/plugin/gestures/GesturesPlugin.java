// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.gestures.GesturesPlugin: the map-click
// listeners of one MapView, which clickMap calls as a tap on the map would.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class GesturesPlugin {
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    /**
     * A tap on the map at point: listeners are called in the order added until one handles it.
     * Returns whether one did.
     */
    public boolean clickMap(Point point) {
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(point)) {
                return true;
            }
        }
        return false;
    }
}
