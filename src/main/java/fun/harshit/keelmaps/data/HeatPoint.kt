package `fun`.harshit.keelmaps.data

/** One weighted heatmap sample. */
data class HeatPoint(val point: LatLon, val weight: Double)
