/*
 * Static helpers let Java callers create point annotation managers and animate the camera on a
 * Mapbox MapView.
 */
package gov.welsarix.cbp.bems.wcr.bwt2

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager

object MapUtils {

  @JvmStatic
  fun createPointAnnotationsManager(mapView: MapView, config: AnnotationConfig): PointAnnotationManager? {
    // Each call creates a new manager from config, so callers should keep and reuse the returned
    // instance.
    return mapView.annotations?.createPointAnnotationManager(config)
  }

  @JvmStatic
  fun easeTo(mapView: MapView, cameraOptions: CameraOptions, animationOptions: MapAnimationOptions) {
    // The camera eases from its current state to cameraOptions, timed by animationOptions.
    mapView.getMapboxMap()?.easeTo(cameraOptions, animationOptions)
  }
}
