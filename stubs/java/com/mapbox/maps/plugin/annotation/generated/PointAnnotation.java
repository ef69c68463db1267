// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.annotation.generated.PointAnnotation: a pin
// on the map, as created from PointAnnotationOptions.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;

/**
 * A pin fixed at creation: unlike the Mapbox class, it has no id and no setters.
 */
public class PointAnnotation {
    private final Point point;
    private final Bitmap iconImage;
    private final Double iconSize;
    private final JsonElement data;

    PointAnnotation(PointAnnotationOptions options) {
        this.point = options.point;
        this.iconImage = options.iconImage;
        this.iconSize = options.iconSize;
        this.data = options.data;
    }

    public Point getPoint() {
        return point;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }

    public Double getIconSize() {
        return iconSize;
    }

    public JsonElement getData() {
        return data;
    }
}
