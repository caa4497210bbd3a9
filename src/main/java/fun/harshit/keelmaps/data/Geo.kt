package `fun`.harshit.keelmaps.data

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt

/** Web-Mercator geometry helpers. */
object Geo {
    const val EARTH_M = 6_371_008.8 // mean Earth radius (m)

    private fun clamp(v: Double, lo: Double, hi: Double) = max(lo, min(hi, v))

    /** Mercator world coordinate of [lon], in pixels at [zoom]. */
    fun worldX(lon: Double, zoom: Double): Double =
        ((lon + 180.0) / 360.0) * 256.0 * 2.0.pow(zoom)

    fun worldY(lat: Double, zoom: Double): Double {
        // Web Mercator is only defined up to this latitude; at ±90 the log term goes to infinity.
        val rad = Math.toRadians(clamp(lat, -85.05112878, 85.05112878))
        val y = 0.5 - ln((1 + sin(rad)) / (1 - sin(rad))) / (4 * PI)
        return 256.0 * y * 2.0.pow(zoom)
    }

    fun lonFromWorldX(x: Double, zoom: Double): Double =
        (x / (256.0 * 2.0.pow(zoom))) * 360.0 - 180.0

    fun latFromWorldY(y: Double, zoom: Double): Double {
        // Inverse of worldY, so latFromWorldY(worldY(lat, z), z) returns lat inside the clamped
        // range.
        val n = PI - (2.0 * PI * y) / (256.0 * 2.0.pow(zoom))
        return Math.toDegrees(atan(sinh(n)))
    }

    /** Zoom that fits [b] into [widthPx] × [heightPx], clamped to 0..18. */
    fun zoomFor(b: Bbox, widthPx: Int, heightPx: Int): Double {
        // A viewport with no size cannot be fitted, so a fixed zoom of 3 is returned.
        if (widthPx <= 0 || heightPx <= 0) return 3.0
        // A minimum span keeps a single-point box from dividing by zero.
        val lonSpan = (b.maxLon - b.minLon).coerceAtLeast(1e-7) / 360.0
        val wF = lonSpan
        val mercY = { lat: Double ->
            val s = sin(Math.toRadians(clamp(lat, -85.05112878, 85.05112878)))
            0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
        }
        // Mercator y grows southward, so minLat gives the larger value.
        val yR = (mercY(b.minLat) - mercY(b.maxLat)).coerceAtLeast(1e-9)
        val hF = yR
        // Log2 of how many 256 px world widths fit, e.g. 512 px for a 90° span (0.25) gives
        // 512/256/0.25 = 8, so zoom 3.
        val zx = ln(widthPx / 256.0 / wF) / ln(2.0)
        val zy = ln(heightPx / 256.0 / hF) / ln(2.0)
        // The smaller zoom keeps both axes inside the viewport.
        return clamp(min(zx, zy), 0.0, 18.0)
    }

    /** Ground metres represented by one screen pixel at latitude [lat] and [zoom]. */
    fun metersPerPixel(lat: Double, zoom: Double): Double =
        156543.03392 * cos(lat * PI / 180.0) / 2.0.pow(zoom)

    /** Linear interpolation between two points in lat/lon Euclidean space. */
    fun lerp(a: LatLon, b: LatLon, t: Double): LatLon =
        LatLon(a.lat + (b.lat - a.lat) * t, a.lon + (b.lon - a.lon) * t)

    /** Shortest-arc interpolation between two compass bearings. */
    fun lerpAngle(a: Double, b: Double, t: Double): Double {
        // Brings the difference into -180..180, e.g. 350→10 gives +20, crossing north rather than
        // turning back 340.
        val delta = ((b - a) % 360 + 540) % 360 - 180
        val result = a + (if (delta.isNaN()) 0.0 else delta) * t
        // Kotlin % keeps the dividend's sign, so 360 is added to map negatives into 0..360.
        return (result % 360 + 360) % 360
    }

    /** Initial bearing after travelling from [a] toward [b], in degrees. */
    fun bearing(a: LatLon, b: LatLon): Double {
        val lat1 = Math.toRadians(a.lat)
        val lat2 = Math.toRadians(b.lat)
        val dLon = Math.toRadians(b.lon - a.lon)
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        val deg = Math.toDegrees(atan2(y, x))
        // atan2 gives -180..180; -90 becomes 270.
        return (deg + 360) % 360
    }

    /** Great-circle distance between two coordinates, in metres. */
    fun haversineM(a: LatLon, b: LatLon): Double {
        val lat1 = Math.toRadians(a.lat)
        val lat2 = Math.toRadians(b.lat)
        val dLat = lat2 - lat1
        val dLon = Math.toRadians(b.lon - a.lon)
        val h = sin(dLat / 2).pow(2) +
            cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
        return 2 * EARTH_M * atan2(sqrt(h), sqrt(1 - h))
    }

    fun widthNm(b: Bbox): Double {
        // One degree of latitude is about 60 nautical miles; longitude degrees shrink by
        // cos(latitude).
        val latM = b.latSpan * 60.0
        val lngM = b.lonSpan * 60.0 * cos(Math.toRadians(b.centre.lat))
        return max(latM, lngM)
    }
}
