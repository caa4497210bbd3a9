package `fun`.harshit.keelmaps.data

/** A driving route. */
data class Route(
    val distanceM: Double,
    val durationS: Double,
    val geometry: List<LatLon>,
    val steps: List<RouteStep>,
    val summary: String = "",
    /** Expected duration under current traffic, if known. */
    val trafficDurationS: Double? = null,
    /** Delay caused by traffic, if known. */
    val trafficDelayS: Double? = null,
) {
    /**
     * Recomputed from geometry on every access, not cached.
     */
    val bbox: Bbox? get() = Bbox.of(geometry)
}
