// Stand-in for the Mapbox SDK's com.mapbox.maps.AnnotatedFeature: what a view annotation is
// attached to, here a point.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class AnnotatedFeature {
    private final Point point;

    public AnnotatedFeature(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
