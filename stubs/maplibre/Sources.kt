// Stand-in for MapLibre's sources (org.maplibre.android.style.sources): a GeoJSON source holds the
// features it was given. Not MapLibre.
package org.maplibre.android.style.sources

import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection

open class Source(val id: String)

class GeoJsonSource(id: String, collection: FeatureCollection) : Source(id) {
    var features: List<Feature> = collection.features().orEmpty()
        private set

    fun setGeoJson(collection: FeatureCollection) {
        features = collection.features().orEmpty()
    }
}
