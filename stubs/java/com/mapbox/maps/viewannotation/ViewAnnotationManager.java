// Stand-in for the Mapbox SDK's com.mapbox.maps.viewannotation.ViewAnnotationManager: Android views
// pinned to map features. Here each one is inflated into the MapView as a child view, and its
// options are kept.
package com.mapbox.maps.viewannotation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.maps.ViewAnnotationOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewAnnotationManager {
    private final ViewGroup mapView;
    private final Map<View, ViewAnnotationOptions> annotations = new LinkedHashMap<>();

    public ViewAnnotationManager(ViewGroup mapView) {
        this.mapView = mapView;
    }

    /**
     * Inflates the layout into the map view and returns its root.
     */
    public View addViewAnnotation(int layoutId, ViewAnnotationOptions options) {
        View view = LayoutInflater.from(mapView.getContext()).inflate(layoutId, mapView, false);
        mapView.addView(view);
        annotations.put(view, options);
        return view;
    }

    /**
     * Lays the non-null fields of options over the view's options. Returns false when the view is
     * not an annotation root returned by addViewAnnotation.
     */
    public boolean updateViewAnnotation(View view, ViewAnnotationOptions options) {
        ViewAnnotationOptions old = annotations.get(view);
        if (old == null) {
            return false;
        }
        annotations.put(view, new ViewAnnotationOptions.Builder()
                .annotatedFeature(options.getAnnotatedFeature() != null ? options.getAnnotatedFeature() : old.getAnnotatedFeature())
                .allowOverlap(options.getAllowOverlap() != null ? options.getAllowOverlap() : old.getAllowOverlap())
                .variableAnchors(options.getVariableAnchors() != null ? options.getVariableAnchors() : old.getVariableAnchors())
                .build());
        return true;
    }

    public void removeAllViewAnnotations() {
        for (View view : annotations.keySet()) {
            mapView.removeView(view);
        }
        annotations.clear();
    }

    public ViewAnnotationOptions getViewAnnotationOptionsByView(View view) {
        return annotations.get(view);
    }

    /**
     * The annotation roots, oldest first.
     */
    public List<View> getAnnotations() {
        return new ArrayList<>(annotations.keySet());
    }
}
