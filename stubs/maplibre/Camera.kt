// Stand-in for MapLibre's camera classes (org.maplibre.android.camera): positions and the updates
// that move the stand-in map's camera. Not MapLibre.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap

class CameraPosition(val target: LatLng?, val zoom: Double, val bearing: Double, val tilt: Double) {
    class Builder {
        private var target: LatLng? = null
        private var zoom = 0.0
        private var bearing = 0.0
        private var tilt = 0.0
        fun target(target: LatLng?) = apply { this.target = target }
        fun zoom(zoom: Double) = apply { this.zoom = zoom }
        fun bearing(bearing: Double) = apply { this.bearing = bearing }
        fun tilt(tilt: Double) = apply { this.tilt = tilt }
        fun build() = CameraPosition(target, zoom, bearing, tilt)
    }
}

/** Where an update takes the camera of [map]. */
fun interface CameraUpdate {
    fun getCameraPosition(map: MapLibreMap): CameraPosition
}

object CameraUpdateFactory {
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    fun bearingTo(bearing: Double) = CameraUpdate { m ->
        m.cameraPosition.let { CameraPosition(it.target, it.zoom, bearing, it.tilt) }
    }

    /** Frames [bounds] in the view, keeping the padding clear. */
    fun newLatLngBounds(bounds: LatLngBounds, left: Int, top: Int, right: Int, bottom: Int) = CameraUpdate { m ->
        m.projection.framing(bounds, left, top, right, bottom, m.cameraPosition)
    }
}
