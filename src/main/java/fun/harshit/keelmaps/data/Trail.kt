package `fun`.harshit.keelmaps.data

/**
 * Pure helpers for replaying a past journey (the recorded [TrackPoint] trail): cumulative distance,
 * a time → position/speed lookup, the trail up to a time, and a time ↔ fraction map.
 */
object Trail {
    /** Total ground distance along [pts] (metres). */
    fun distanceM(pts: List<TrackPoint>): Double =
        (1 until pts.size).sumOf { Geo.haversineM(pts[it - 1].point, pts[it].point) }

    /** The interpolated position at [atMs] (clamped to the track's ends); null if empty. */
    fun positionAt(pts: List<TrackPoint>, atMs: Long): LatLon? {
        if (pts.isEmpty()) return null
        if (atMs <= pts.first().atMs) return pts.first().point
        if (atMs >= pts.last().atMs) return pts.last().point
        // The early returns push the first match past index 0; coercion keeps i - 1 valid
        // regardless.
        val i = pts.indexOfFirst { it.atMs >= atMs }.coerceAtLeast(1)
        val a = pts[i - 1]
        val b = pts[i]
        // Two fixes with the same timestamp would otherwise divide by zero.
        val span = (b.atMs - a.atMs).coerceAtLeast(1L)
        // E.g. a at 1000 ms, b at 3000 ms, atMs 1500: fraction 0.25 of the way.
        return Geo.lerp(a.point, b.point, (atMs - a.atMs).toDouble() / span)
    }

    /** The speed (m/s) entering the fix at [atMs]; null if there isn't one. */
    fun speedAt(pts: List<TrackPoint>, atMs: Long): Double? {
        if (pts.size < 2) return null
        // This is -1 when atMs is after the last fix, and 0 at or before the first.
        var i = pts.indexOfFirst { it.atMs >= atMs }
        // Past the end: use the last segment; before the start: the first one.
        if (i < 1) i = if (atMs > pts.last().atMs) pts.size - 1 else 1
        val b = pts[i]
        val a = pts[i - 1]
        // A recorded speed wins over one derived from distance and time.
        b.speedMs?.let { return it }
        val dt = (b.atMs - a.atMs) / 1000.0
        return if (dt > 0) Geo.haversineM(a.point, b.point) / dt else null
    }

    /** The prefix of the trail up to [atMs] (ending exactly at the lerped point), for the travelled line. */
    fun upTo(pts: List<TrackPoint>, atMs: Long): List<TrackPoint> {
        if (pts.isEmpty() || atMs < pts.first().atMs) return emptyList()
        val head = pts.takeWhile { it.atMs <= atMs }
        val end = positionAt(pts, atMs) ?: return head
        // Skips the extra point when atMs lands exactly on a recorded fix, avoiding a duplicate.
        return if (head.lastOrNull()?.atMs == atMs) head else head + TrackPoint(end, atMs)
    }

    /** Drop low-quality fixes (accuracy worse than [maxM]) — kept unless that leaves < 2 points. */
    fun usable(pts: List<TrackPoint>, maxM: Double = 200.0): List<TrackPoint> =
        pts.filter { (it.accuracyM ?: 0.0) <= maxM }.takeIf { it.size >= 2 } ?: pts

    // ---- Scrubber time ↔ fraction mapping ----

    /** The fraction ∈ [0,1] of the track's time span reached at [atMs]; 0 if there is no span. */
    fun fraction(pts: List<TrackPoint>, atMs: Long): Float {
        if (pts.size < 2) return 0f
        val s = pts.first().atMs
        val e = pts.last().atMs
        return if (e > s) ((atMs - s).toDouble() / (e - s)).toFloat().coerceIn(0f, 1f) else 0f
    }

    /** The epoch-ms time at [frac] ∈ [0,1] across the track. */
    fun timeAt(pts: List<TrackPoint>, frac: Float): Long {
        if (pts.isEmpty()) return 0L
        val s = pts.first().atMs
        val span = (pts.last().atMs - s).toFloat()
        // E.g. a 60000 ms span at frac 0.5 gives start + 30000.
        return s + (span * frac.coerceIn(0f, 1f)).toLong()
    }

    /** Drop interior fixes closer than [minM] to the last kept fix. Endpoints kept. */
    fun thin(pts: List<TrackPoint>, minM: Double = 8.0): List<TrackPoint> {
        if (pts.size <= 2) return pts
        val kept = ArrayList<TrackPoint>()
        kept += pts.first()
        for (i in 1 until pts.size - 1) {
            // Measuring from the last kept fix lets slow drift add up until a point is kept.
            if (Geo.haversineM(kept.last().point, pts[i].point) >= minM) kept += pts[i]
        }
        kept += pts.last()
        return kept
    }
}
