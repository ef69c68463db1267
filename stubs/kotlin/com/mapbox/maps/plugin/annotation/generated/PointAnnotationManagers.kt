// Stand-in for the Mapbox SDK's Kotlin extension AnnotationPlugin.createPointAnnotationManager
// (package com.mapbox.maps.plugin.annotation.generated), as imported by MapUtils.kt.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

/**
 * A new, empty point annotation manager, kept by the plugin.
 */
fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig): PointAnnotationManager =
    newPointAnnotationManager(annotationConfig)
