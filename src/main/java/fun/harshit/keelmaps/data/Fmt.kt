package `fun`.harshit.keelmaps.data

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/** Small display formatters ("how long ago", "distance", "duration", "altitude", time…). */
object Fmt {
    /** Distance in metres: "350 m" · "1.4 km" · "12 km". NaN/∞/negative → "". Rounds to sensible
     *  precision. */
    fun distance(m: Double): String =
        if (m.isNaN() || m.isInfinite() || m < 0) "" else when {
            m < 100.0 -> "${m.roundToInt()} m"
            // Rounded to tens, e.g. 347 m → "350 m".
            m < 1_000.0 -> "${((m / 10).roundToInt()) * 10} m" // nearest 10 m
            m < 10_000.0 -> String.format(Locale.ROOT, "%.1f km", m / 1_000.0) // 1 dp under 10 km
            else -> "${(m / 1_000.0).roundToInt()} km" // whole km above
        }

    /** Duration (integer-minute): "under a minute" · "42 min" · "3 h" ·
     *  "3 h 20 min" · "2 d" · "2 d 3 h". Rounding happens on whole minutes so an hour-boundary can't
     *  read "1 h 60 min". NaN/∞/negative → "". */
    fun duration(s: Double): String {
        if (s.isNaN() || s.isInfinite() || s < 0) return ""
        // Minutes are rounded once and every branch below derives from them, so 3,570 s gives 60
        // min and reads "1 h", not "59 min".
        val mins = (s / 60.0).roundToInt()
        return when {
            s < 30 -> "under a minute"
            mins < 1 -> "1 min"
            mins < 60 -> "$mins min"
            // Under a day: 200 min → "3 h 20 min", 180 min → "3 h".
            mins < 1440 -> "${mins / 60} h".let { if (mins % 60 == 0) it else "${mins / 60} h ${mins % 60} min" }
            else -> "${mins / 1440} d".let { if (mins % 1440 / 60 == 0) it else "${mins / 1440} d ${mins % 1440 / 60} h" }
        }
    }

    /** Speed in km/h from m/s, rounded, e.g. "50 km/h". NaN/∞/negative → "". */
    fun speedKmh(ms: Double): String =
        if (ms.isNaN() || ms.isInfinite() || ms < 0) "" else "${(ms * 3.6).roundToInt()} km/h"

    /** Speed shown in knots, one decimal: "0.6 kn". NaN/∞/negative → "". */
    fun speedKnots(kn: Double): String =
        if (kn.isNaN() || kn.isInfinite() || kn < 0) "" else "${"%.1f".format(Locale.ROOT, kn)} kn"

    /** Altitude with a foot conversion (feet rounded to hundreds): "812 m (2,700 ft)". NaN/∞ -> "".
     *  Formatted with Locale.US so the grouping and digits don't depend on the device locale. */
    fun altitude(m: Double): String =
        if (m.isNaN() || m.isInfinite()) "" else "%,d m (%,d ft)".format(Locale.US, m.roundToInt(), (m * 3.28084 / 100).roundToInt() * 100)

    /** Visit count: "1 visit" · "3 visits". */
    fun visits(n: Int): String = if (n == 1) "1 visit" else "$n visits"

    /** Dwell time, in the same format as [duration]. */
    fun dwell(s: Double): String = duration(s)

    /** 8-point compass label for a bearing in degrees: "N","NE",…,"NW". */
    fun compass(deg: Double): String {
        // Adding half a sector centres each label on its heading, and the double modulo folds
        // negatives: 350° → 8.27 → index 0, "N"; -10° counts as 350°.
        val d = ((deg % 360 + 360) % 360 + 22.5) / 45.0
        return listOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")[d.toInt() % 8]
    }

    /** Local wall-clock time "HH:mm"; "" for unset (≤0). */
    fun clock(ms: Long, zone: ZoneId = ZoneId.systemDefault()): String =
        if (ms <= 0) "" else Instant.ofEpochMilli(ms).atZone(zone).format(CLOCK)

    /** Local calendar day "Wed 4 Mar"; "" for unset (≤0). */
    fun day(ms: Long, zone: ZoneId = ZoneId.systemDefault()): String =
        if (ms <= 0) "" else Instant.ofEpochMilli(ms).atZone(zone).format(DAY)

    /**
     * "N min/h/days/months ago" English label from epoch-ms; "just now" under 45 s or in the
     * future; "" for unset (<=0).
     */
    fun ago(atMs: Long, nowMs: Long = System.currentTimeMillis()): String {
        if (atMs <= 0) return ""
        val s = (nowMs - atMs) / 1000
        // A future timestamp gives a negative difference and also reads "just now".
        if (s < 0 || s < 45) return "just now"
        // Whole units are truncated; max keeps 45–59 s from showing "0 min ago".
        if (s < 3600) return "${max(1, (s / 60).toInt())} min ago"
        if (s < 86400) return "${(s / 3600).toInt()} h ago"
        // Days run up to 59; from 60 days the count switches to 30-day months, so 60 days reads "2
        // months ago".
        if (s < 5_184_000) return "${(s / 86400).toInt()} days ago" // 60 days
        return "${(s / 2_592_000).toInt()} months ago" // 30 days
    }

    /**
     * English patterns keep day and month names independent of the device locale; the formatters
     * are immutable, so one shared instance serves every call.
     */
    private val CLOCK = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    private val DAY = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)
}
