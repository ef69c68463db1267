// Stand-in for the Mapbox SDK's
// com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener.
package com.mapbox.maps.plugin.annotation.generated;

public interface OnPointAnnotationClickListener {
    /**
     * Returns true when the click is handled, so later listeners are not called.
     */
    boolean onAnnotationClick(PointAnnotation annotation);
}
