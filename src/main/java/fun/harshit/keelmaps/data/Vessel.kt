package `fun`.harshit.keelmaps.data

/** One tracked vessel with its latest position and movement data. */
data class Vessel(
    val mmsi: String,
    val name: String,
    val point: LatLon,
    /** Speed in knots. */
    val speedKn: Double?,
    /** Course, degrees. */
    val course: Double?,
    /** Heading, degrees. */
    val heading: Double?,
    /** Human-readable ship type. */
    val type: String,
    val kind: VesselKind,
    /** Destination string, may be empty. */
    val destination: String,
    val updatedMs: Long,
) {
    /** Best bearing to draw the icon with: heading, else course, else 0. */
    val bearing: Double
        get() = heading?.takeIf { it in 0.0..360.0 }
            ?: course?.takeIf { it in 0.0..360.0 }
            ?: 0.0

    /**
     * Keyed by MMSI alone, so a vessel keeps the same id when its name, position or type changes.
     */
    val id: String get() = mmsi
}
