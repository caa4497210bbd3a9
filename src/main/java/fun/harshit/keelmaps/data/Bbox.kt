package `fun`.harshit.keelmaps.data

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor

/** Latitude/longitude bounding box. */
data class Bbox(val minLat: Double, val minLon: Double, val maxLat: Double, val maxLon: Double) {
    /** "minLat,minLon,maxLat,maxLon" at 4dp. */
    fun param(): String = String.format(Locale.ROOT, "%.4f,%.4f,%.4f,%.4f", minLat, minLon, maxLat, maxLon)

    /** True when this box fully contains [other]. */
    fun covers(other: Bbox): Boolean =
        other.minLat >= minLat && other.maxLat <= maxLat &&
            other.minLon >= minLon && other.maxLon <= maxLon

    /**
     * Bounds are inclusive, and a box never wraps across ±180° longitude.
     */
    fun contains(p: LatLon): Boolean =
        p.lat in minLat..maxLat && p.lon in minLon..maxLon

    /** Grow/shrink symmetrically about the centre; clamped to ±85° latitude and ±180° longitude. */
    fun scaled(factor: Double): Bbox {
        // Clamping after scaling can leave the result off-centre near the poles or the
        // antimeridian.
        val c = centre
        val h = latSpan / 2 * factor
        val w = lonSpan / 2 * factor
        return Bbox(
            (c.lat - h).coerceAtLeast(-85.0),
            (c.lon - w).coerceAtLeast(-180.0),
            (c.lat + h).coerceAtMost(85.0),
            (c.lon + w).coerceAtMost(180.0),
        )
    }

    /**
     * Snap outward to a [step]-degree grid, clamped to ±85° latitude and ±180° longitude.
     * Larger than the original box by construction.
     */
    fun snapped(step: Double): Bbox = Bbox(
        floor(minLat / step) * step,
        floor(minLon / step) * step,
        ceil(maxLat / step) * step,
        ceil(maxLon / step) * step,
    ).let { b ->
        Bbox(
            b.minLat.coerceAtLeast(-85.0),
            b.minLon.coerceAtLeast(-180.0),
            b.maxLat.coerceAtMost(85.0),
            b.maxLon.coerceAtMost(180.0),
        )
    }

    /**
     * Plain midpoint, not aware of boxes that cross ±180°.
     */
    val centre: LatLon get() = LatLon((minLat + maxLat) / 2, (minLon + maxLon) / 2)
    val latSpan: Double get() = maxLat - minLat
    val lonSpan: Double get() = maxLon - minLon

    /** Four finite, ordered corners. */
    val sane: Boolean
        get() = listOf(minLat, minLon, maxLat, maxLon).all { it.isFinite() } &&
            maxLat >= minLat && maxLon >= minLon

    companion object {
        /** Approximate box of [radiusM] metres around [c], on a spherical earth. */
        fun around(c: LatLon, radiusM: Double): Bbox {
            val r = radiusM
            // 6,371,008.8 m is the mean earth radius; 1,000 m gives about 0.009° of latitude.
            val dLat = Math.toDegrees(r / 6_371_008.8)
            // Guard the pole: cos(lat) → 0 would divide to infinity.
            val cos = cos(Math.toRadians(c.lat)).coerceAtLeast(0.01)
            // At 60° latitude cos is 0.5, so the longitude span doubles.
            val dLon = Math.toDegrees(r / (cos * 6_371_008.8))
            // No clamping, so the box can pass ±90° or ±180°.
            return Bbox(
                c.lat - dLat,
                c.lon - dLon,
                c.lat + dLat,
                c.lon + dLon,
            )
        }

        /** Tight box around a set of valid locations. */
        fun of(points: Collection<LatLon>): Bbox? {
            // Invalid points are dropped; null when none remain.
            val ps = points.filter { it.valid }
            if (ps.isEmpty()) return null
            return Bbox(
                ps.minOf { it.lat },
                ps.minOf { it.lon },
                ps.maxOf { it.lat },
                ps.maxOf { it.lon },
            )
        }

        /** Parse a `minLat,minLon,maxLat,maxLon` string back into a bbox. */
        fun parse(s: String?): Bbox? {
            // Non-numeric fields are dropped before counting, so "1,x,2,3,4" still yields four
            // numbers.
            val p = s?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() } ?: return null
            // Reversed or non-finite corners fail sane and give null.
            return if (p.size == 4) Bbox(p[0], p[1], p[2], p[3]).takeIf { it.sane } else null
        }

    }
}
