package `fun`.harshit.keelmaps.data

import kotlin.jvm.internal.Ref
import kotlin.math.pow

/** Google's encoded polyline format. */
object Polyline {
    /** Decode the next signed varint at [index]; null if the string is malformed at that point. */
    private fun decodeNext(index: Ref.IntRef, str: String): Long? {
        var shift = 0
        var result = 0L
        while (index.element < str.length) {
            // Characters carry values offset by 63, so valid chunks run from '?' (0) to '~' (63).
            val b = str[index.element++].code - 63
            if (b < 0 || b > 63) return null
            result = result or (((b and 0x1F).toLong()) shl shift)
            shift += 5
            // Bit 0x20 marks that more chunks follow. Without it, this chunk is the last.
            if (b < 0x20) {
                // Zigzag decoding: an odd result is negative, so 3 becomes -2 and 2 becomes 1.
                return if (result and 1L != 0L) (result shr 1).inv() else result shr 1
            }
            // Rejects over-long values before the shift passes a Long's 64 bits.
            if (shift > 60) return null
        }
        // The string ended in the middle of a value.
        return null
    }

    /**
     * Decode a string at a fixed [precision]. Stops at the first malformed or truncated value and
     * returns the points decoded up to there.
     */
    fun decode(str: String, precision: Int = 6): List<LatLon> {
        val scale = 10.0.pow(precision)
        var lat = 0L
        var lon = 0L
        val out = ArrayList<LatLon>(str.length / 4)
        val idx = Ref.IntRef()
        while (idx.element < str.length) {
            val dLat = decodeNext(idx, str) ?: break
            val dLon = decodeNext(idx, str) ?: break
            // Values are deltas from the previous point, summed as integers so no floating error
            // builds up.
            lat += dLat
            lon += dLon
            out.add(LatLon(lat / scale, lon / scale))
        }
        return out
    }

    /**
     * Decode defensively: if [hint] is given, decode at exactly that precision and keep only
     * [LatLon.valid] points. Otherwise decode at precision 6 and use it only if every point is
     * in-range, else fall back to precision 5 and keep only valid points.
     */
    fun decodeAuto(str: String, hint: Int? = null): List<LatLon> {
        if (hint != null) return decode(str, hint).filter { it.valid }
        // An empty decode also falls through to precision 5.
        decode(str, 6).let { if (it.isNotEmpty() && it.all { p -> p.valid }) return it }
        return decode(str, 5).filter { it.valid }
    }

    /** Encode at a fixed [precision]. */
    fun encode(points: List<LatLon>, precision: Int = 6): String {
        val scale = 10.0.pow(precision)
        val sb = StringBuilder()
        var prevLat = 0L
        var prevLon = 0L
        for (p in points) {
            // Deltas come from rounded absolute values, so rounding error does not accumulate
            // along the line.
            val lat = Math.round(p.lat * scale)
            val lon = Math.round(p.lon * scale)
            put(sb, lat - prevLat)
            put(sb, lon - prevLon)
            prevLat = lat
            prevLon = lon
        }
        return sb.toString()
    }

    private fun put(sb: StringBuilder, value: Long) {
        // Zigzag encoding: -1 becomes 1 and 1 becomes 2.
        var x = if (value < 0) (value shl 1).inv() else (value shl 1)
        while (x >= 0x20) {
            // Emits 5-bit chunks, low first, with 0x20 set on every chunk except the last.
            sb.append(Char(((x and 0x1F) or 0x20).toInt() + 63))
            x = x shr 5
        }
        sb.append(Char(x.toInt() + 63))
    }
}
