// Stand-in for the Mapbox SDK's com.mapbox.maps.MapboxMap: the map's style and camera. Nothing is
// rendered; the camera is kept so that callers and tests can see where the map looks.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Point;

import java.util.List;

public final class MapboxMap {
    /**
     * Width of the whole world at zoom 0, in logical pixels.
     */
    private static final double WORLD_SIZE = 512.0;
    private static final double MAX_ZOOM = 22.0;

    private final MapView mapView;
    private Point center = Point.fromLngLat(0.0, 0.0);
    private double zoom = 0.0;
    private EdgeInsets padding = new EdgeInsets(0.0, 0.0, 0.0, 0.0);

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Loads asynchronously, like the real map: the callback runs later on the main looper.
     */
    public void loadStyle(final String styleUri, final Style.OnStyleLoaded onStyleLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onStyleLoaded.onStyleLoaded(new Style(styleUri));
            }
        });
    }

    /**
     * Moves the camera at once. Fields left null in options keep their value.
     */
    public void setCamera(CameraOptions options) {
        if (options.getCenter() != null) {
            center = options.getCenter();
        }
        if (options.getZoom() != null) {
            zoom = options.getZoom();
        }
        if (options.getPadding() != null) {
            padding = options.getPadding();
        }
    }

    public CameraState getCameraState() {
        return new CameraState(center, zoom, padding);
    }

    /**
     * The camera that shows all coordinates inside the padded map view: centred on their bounding
     * box in Web Mercator, at the highest zoom (at most 22) at which the box fits. While the view
     * has no size yet the zoom is left out. Bearing and pitch are not modelled here.
     */
    public CameraOptions cameraForCoordinates(List<Point> coordinates, EdgeInsets padding, Double bearing, Double pitch) {
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (Point point : coordinates) {
            double x = mercatorX(point.longitude());
            double y = mercatorY(point.latitude());
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        CameraOptions.Builder builder = new CameraOptions.Builder()
                .center(Point.fromLngLat(longitude((minX + maxX) / 2), latitude((minY + maxY) / 2)))
                .padding(padding);

        float density = mapView.getResources().getDisplayMetrics().density;
        double width = mapView.getWidth() / density - padding.getLeft() - padding.getRight();
        double height = mapView.getHeight() / density - padding.getTop() - padding.getBottom();
        if (width > 0 && height > 0) {
            double fitX = maxX > minX ? log2(width / ((maxX - minX) * WORLD_SIZE)) : MAX_ZOOM;
            double fitY = maxY > minY ? log2(height / ((maxY - minY) * WORLD_SIZE)) : MAX_ZOOM;
            builder.zoom(Math.max(0.0, Math.min(MAX_ZOOM, Math.min(fitX, fitY))));
        }
        return builder.build();
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
