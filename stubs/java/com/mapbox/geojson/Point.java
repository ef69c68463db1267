// Stand-in for the Mapbox SDK's com.mapbox.geojson.Point: a longitude/latitude pair in degrees.
package com.mapbox.geojson;

/**
 * Unlike the SDK's Point, this one does not override equals or hashCode, so equal coordinates do
 * not make equal points.
 */
public final class Point {
    private final double longitude;
    private final double latitude;

    private Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(longitude, latitude);
    }

    public double longitude() {
        return longitude;
    }

    public double latitude() {
        return latitude;
    }
}
