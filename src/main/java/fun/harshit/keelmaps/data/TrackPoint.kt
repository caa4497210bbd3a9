package `fun`.harshit.keelmaps.data

/** One fix in a past journey track. */
data class TrackPoint(val point: LatLon, val atMs: Long, val accuracyM: Double? = null, val speedMs: Double? = null)
