// Stand-in for the Mapbox SDK's com.mapbox.maps.CameraOptions: a camera change. Fields left null
// keep the map's current value.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Holds a camera change's centre, zoom and padding only; the Mapbox class also carries bearing,
 * pitch and anchor.
 */
public final class CameraOptions {

    public static final class Builder {
        private Point center;
        private Double zoom;
        private EdgeInsets padding;

        public Builder center(Point center) {
            this.center = center;
            return this;
        }

        public Builder zoom(Double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder padding(EdgeInsets padding) {
            this.padding = padding;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(center, zoom, padding);
        }
    }

    private final Point center;
    private final Double zoom;
    private final EdgeInsets padding;

    private CameraOptions(Point center, Double zoom, EdgeInsets padding) {
        this.center = center;
        this.zoom = zoom;
        this.padding = padding;
    }

    public Point getCenter() {
        return center;
    }

    public Double getZoom() {
        return zoom;
    }

    public EdgeInsets getPadding() {
        return padding;
    }
}
