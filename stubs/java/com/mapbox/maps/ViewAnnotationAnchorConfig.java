// Stand-in for the Mapbox SDK's com.mapbox.maps.ViewAnnotationAnchorConfig: an anchor of a view
// annotation and its offset in pixels.
package com.mapbox.maps;

/**
 * Holds an anchor and vertical offset only; the Mapbox class also has offsetX.
 */
public final class ViewAnnotationAnchorConfig {

    public static final class Builder {
        private ViewAnnotationAnchor anchor;
        private double offsetY;

        public Builder anchor(ViewAnnotationAnchor anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder offsetY(double offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public ViewAnnotationAnchorConfig build() {
            return new ViewAnnotationAnchorConfig(anchor, offsetY);
        }
    }

    private final ViewAnnotationAnchor anchor;
    private final double offsetY;

    private ViewAnnotationAnchorConfig(ViewAnnotationAnchor anchor, double offsetY) {
        this.anchor = anchor;
        this.offsetY = offsetY;
    }

    public ViewAnnotationAnchor getAnchor() {
        return anchor;
    }

    public double getOffsetY() {
        return offsetY;
    }
}
