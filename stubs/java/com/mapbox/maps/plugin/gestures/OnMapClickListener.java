// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.gestures.OnMapClickListener.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapClickListener {
    /**
     * Returns true when the click is handled, so later listeners are not called.
     */
    boolean onMapClick(Point point);
}
