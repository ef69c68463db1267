// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.annotation.AnnotationConfig: options of a new
// annotation manager. The app uses only the defaults, which carry nothing here.
package com.mapbox.maps.plugin.annotation;

public class AnnotationConfig {
}
