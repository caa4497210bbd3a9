package `fun`.harshit.keelmaps.data

import java.util.Locale

/**
 * The map camera as plain JVM values. bearing = degrees clockwise from north; tilt = pitch degrees.
 */
data class CameraState(
    val lat: Double, val lon: Double, val zoom: Double,
    val bearing: Double = 0.0, val tilt: Double = 0.0,
) {
    /** "lat|lon|zoom|bearing|tilt" — the string form (locale-independent, fixed precision). */
    fun encode(): String = String.format(
        Locale.ROOT, "%.6f|%.6f|%.3f|%.1f|%.1f", lat, lon, zoom, bearing, tilt
    )

    /**
     * The same state clamped to valid ranges, so a bogus save/restore can't push the
     * camera off the world. NaN/∞ fall back to the default centre/zoom (clamping around +Infinity
     * would otherwise land on the clamp edges, not the default).
     */
    fun sane(): CameraState {
        fun fin(v: Double, d: Double) = if (v.isInfinite() || v.isNaN()) d else v
        // Longitude wraps into [-180, 180) and bearing into [0, 360): lon 190 → -170, lon 180 →
        // -180, bearing -90 → 270.
        return CameraState(
            lat = fin(lat, DEFAULT.lat).coerceIn(-85.0, 85.0),
            lon = ((fin(lon, DEFAULT.lon) + 180.0) % 360.0 + 360.0) % 360.0 - 180.0,
            zoom = fin(zoom, DEFAULT.zoom).coerceIn(0.0, 21.0),
            bearing = (fin(bearing, 0.0) % 360.0 + 360.0) % 360.0,
            tilt = fin(tilt, 0.0).coerceIn(0.0, 60.0),
        )
    }

    companion object {
        /** A view of India, level + north-up — the default / fallback camera. */
        val DEFAULT = CameraState(22.0, 79.0, 4.3)

        /** Decode [encode]'s form; null for null, blank, or non-numeric input. Tolerant of a
         *  shortened (lat|lon|zoom only) string, defaulting the missing bearing/tilt to 0, and
         *  sanitises the result so corrupt input can't yield an invalid camera. */
        fun decode(s: String?): CameraState? {
            // Unparseable fields are dropped rather than left as gaps, so later numbers move up a
            // place; null comes only from null input or fewer than three numbers.
            val p = s?.split('|')?.mapNotNull { it.toDoubleOrNull() } ?: return null
            if (p.size < 3) return null
            // Fields past the fifth are ignored.
            return CameraState(p[0], p[1], p[2], p.getOrElse(3) { 0.0 }, p.getOrElse(4) { 0.0 }).sane()
        }
    }
}
