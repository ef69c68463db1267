// Stand-in for the Mapbox SDK's Kotlin extension MapboxMap.easeTo
// (package com.mapbox.maps.plugin.animation), as imported by MapUtils.kt.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

/**
 * Nothing is rendered here, so there is no animation to play: the camera goes straight to where
 * the animation would end.
 */
fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions) {
    setCamera(cameraOptions)
}
