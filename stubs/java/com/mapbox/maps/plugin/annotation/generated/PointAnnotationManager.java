// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager:
// the pins it created, kept in a list, and its click listeners, which clickAnnotation calls as a
// tap on a pin would.
package com.mapbox.maps.plugin.annotation.generated;

import java.util.ArrayList;
import java.util.List;

public class PointAnnotationManager {
    private final List<PointAnnotation> annotations = new ArrayList<>();
    private final List<OnPointAnnotationClickListener> clickListeners = new ArrayList<>();

    public PointAnnotation create(PointAnnotationOptions options) {
        PointAnnotation annotation = new PointAnnotation(options);
        annotations.add(annotation);
        return annotation;
    }

    public void addClickListener(OnPointAnnotationClickListener listener) {
        clickListeners.add(listener);
    }

    /**
     * The pins created so far, oldest first.
     */
    public List<PointAnnotation> getAnnotations() {
        return annotations;
    }

    /**
     * A tap on the pin: listeners are called in the order added until one handles it. Returns
     * whether one did.
     */
    public boolean clickAnnotation(PointAnnotation annotation) {
        for (OnPointAnnotationClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onAnnotationClick(annotation)) {
                return true;
            }
        }
        return false;
    }
}
