// Stand-in for the Mapbox SDK's com.mapbox.maps.ViewAnnotationAnchor: which side of a view
// annotation sits on its point.
package com.mapbox.maps;

public enum ViewAnnotationAnchor {
    BOTTOM
}
