// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.annotation.AnnotationPlugin: the annotation
// managers of one MapView, kept in a list. Kotlin reaches it as mapView.annotations and creates
// managers with the createPointAnnotationManager extension (stubs/kotlin).
package com.mapbox.maps.plugin.annotation;

import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

import java.util.ArrayList;
import java.util.List;

public class AnnotationPlugin {
    private final List<PointAnnotationManager> managers = new ArrayList<>();

    public PointAnnotationManager newPointAnnotationManager(AnnotationConfig config) {
        PointAnnotationManager manager = new PointAnnotationManager();
        managers.add(manager);
        return manager;
    }

    /**
     * Every manager created so far, oldest first.
     */
    public List<PointAnnotationManager> getAnnotationManagers() {
        return managers;
    }
}
