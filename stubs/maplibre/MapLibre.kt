// Stand-in for MapLibre's entry point (org.maplibre.android.MapLibre). MapLibre's native renderer
// cannot run on a host JVM; this plain stand-in only lets the app's code run. Not MapLibre.
package org.maplibre.android

import android.content.Context

object MapLibre {
    fun getInstance(context: Context): MapLibre = this
}
