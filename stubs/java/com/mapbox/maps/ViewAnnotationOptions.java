// Stand-in for the Mapbox SDK's com.mapbox.maps.ViewAnnotationOptions: where and how a view
// annotation is placed. Fields left null keep their value on update.
package com.mapbox.maps;

import java.util.List;

/**
 * Holds only the annotated feature, overlap flag and variable anchors; the Mapbox class also
 * carries width, height, visibility, selection and more.
 */
public final class ViewAnnotationOptions {

    public static final class Builder {
        private AnnotatedFeature annotatedFeature;
        private Boolean allowOverlap;
        private List<ViewAnnotationAnchorConfig> variableAnchors;

        public Builder annotatedFeature(AnnotatedFeature annotatedFeature) {
            this.annotatedFeature = annotatedFeature;
            return this;
        }

        public Builder allowOverlap(Boolean allowOverlap) {
            this.allowOverlap = allowOverlap;
            return this;
        }

        public Builder variableAnchors(List<ViewAnnotationAnchorConfig> variableAnchors) {
            this.variableAnchors = variableAnchors;
            return this;
        }

        public ViewAnnotationOptions build() {
            return new ViewAnnotationOptions(annotatedFeature, allowOverlap, variableAnchors);
        }
    }

    private final AnnotatedFeature annotatedFeature;
    private final Boolean allowOverlap;
    private final List<ViewAnnotationAnchorConfig> variableAnchors;

    private ViewAnnotationOptions(AnnotatedFeature annotatedFeature, Boolean allowOverlap, List<ViewAnnotationAnchorConfig> variableAnchors) {
        this.annotatedFeature = annotatedFeature;
        this.allowOverlap = allowOverlap;
        this.variableAnchors = variableAnchors;
    }

    public AnnotatedFeature getAnnotatedFeature() {
        return annotatedFeature;
    }

    public Boolean getAllowOverlap() {
        return allowOverlap;
    }

    public List<ViewAnnotationAnchorConfig> getVariableAnchors() {
        return variableAnchors;
    }
}
