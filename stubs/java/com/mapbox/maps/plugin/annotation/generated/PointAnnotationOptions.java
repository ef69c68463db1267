// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions:
// the point, icon and data of a pin to create.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;

/**
 * Offers only point, icon, size and data; the Mapbox class has many more.
 */
public class PointAnnotationOptions {
    Point point;
    Bitmap iconImage;
    Double iconSize;
    JsonElement data;

    public PointAnnotationOptions withPoint(Point point) {
        this.point = point;
        return this;
    }

    public PointAnnotationOptions withIconImage(Bitmap iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public PointAnnotationOptions withIconSize(double iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public PointAnnotationOptions withData(JsonElement data) {
        this.data = data;
        return this;
    }
}
