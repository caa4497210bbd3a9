package `fun`.harshit.keelmaps.data

/**
 * A place the user visited, with its visit count, total dwell time in seconds and the time of
 * the last visit.
 */
data class VisitedPlace(
    val name: String,
    val point: LatLon,
    val visits: Int,
    val totalDwellS: Double,
    val lastAtMs: Long,
) {
    /**
     * Point plus name, so differently named places at one point keep distinct ids.
     */
    val id: String get() = "v:${point.param()}:$name"
}
