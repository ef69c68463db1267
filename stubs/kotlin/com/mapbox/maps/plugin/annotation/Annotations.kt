// Stand-in for the Mapbox SDK's Kotlin extension property MapView.annotations
// (package com.mapbox.maps.plugin.annotation), as imported by MapUtils.kt.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

/**
 * The map view's annotation plugin.
 */
val MapView.annotations: AnnotationPlugin
    get() = getAnnotationPlugin()
