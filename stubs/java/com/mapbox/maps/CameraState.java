// Stand-in for the Mapbox SDK's com.mapbox.maps.CameraState: where the map's camera is now.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraState {
    private final Point center;
    private final double zoom;
    private final EdgeInsets padding;

    CameraState(Point center, double zoom, EdgeInsets padding) {
        this.center = center;
        this.zoom = zoom;
        this.padding = padding;
    }

    public Point getCenter() {
        return center;
    }

    public double getZoom() {
        return zoom;
    }

    public EdgeInsets getPadding() {
        return padding;
    }
}
