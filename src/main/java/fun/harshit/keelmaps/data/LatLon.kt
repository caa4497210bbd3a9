package `fun`.harshit.keelmaps.data

import java.util.Locale

/** A geographic coordinate. */
data class LatLon(val lat: Double, val lon: Double) {
    /** True when both components are finite and in range. */
    val valid get() =
        lat.isFinite() && lon.isFinite() && lat in -90.0..90.0 && lon in -180.0..180.0

    /** "lat,lon" to six decimals. */
    fun param(): String = String.format(Locale.ROOT, "%.6f,%.6f", lat, lon)

    /** "lat, lon" to five decimals for display. */
    fun pretty(): String = String.format(Locale.ROOT, "%.5f, %.5f", lat, lon)
}
