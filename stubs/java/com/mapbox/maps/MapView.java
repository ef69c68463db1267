// Stand-in for the Mapbox SDK's com.mapbox.maps.MapView. It is a plain FrameLayout that renders no
// map: it holds the map's camera (MapboxMap), its view annotations (added as child views), its
// point annotations (kept in lists) and its map-click listeners.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final ViewAnnotationManager viewAnnotationManager = new ViewAnnotationManager(this);
    private final AnnotationPlugin annotationPlugin = new AnnotationPlugin();
    private final GesturesPlugin gesturesPlugin = new GesturesPlugin();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real view starts rendering here; this one renders nothing, so there is nothing to start.
     */
    public void onStart() {
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    public ViewAnnotationManager getViewAnnotationManager() {
        return viewAnnotationManager;
    }

    /**
     * Reached from Kotlin as the extension property mapView.annotations.
     */
    public AnnotationPlugin getAnnotationPlugin() {
        return annotationPlugin;
    }

    /**
     * Reached as GesturesUtils.getGestures(mapView).
     */
    public GesturesPlugin getGesturesPlugin() {
        return gesturesPlugin;
    }
}
