// Stand-in for MapLibre's geometry classes (org.maplibre.android.geometry). Not MapLibre.
package org.maplibre.android.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds private constructor(
    val latitudeNorth: Double, val longitudeEast: Double, val latitudeSouth: Double, val longitudeWest: Double,
) {
    companion object {
        /**
         * Unlike MapLibre, takes NaN or north-below-south without throwing.
         */
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(latNorth, lonEast, latSouth, lonWest)
    }
}

class VisibleRegion(val latLngBounds: LatLngBounds)
