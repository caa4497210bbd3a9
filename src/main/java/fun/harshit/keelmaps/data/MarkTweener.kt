package `fun`.harshit.keelmaps.data

import kotlin.math.abs

/**
 * Produces smooth intermediate [Mark] positions between two snapshots.
 *
 * Marks present in both snapshots glide from their last drawn position to the new one. Marks
 * present only in the new snapshot appear in place. Marks that left are dropped. A mark whose
 * position jumps by more than [snapDegrees] is snapped to its new position instead of tweened.
 */
class MarkTweener(private val snapDegrees: Double = 3.0) {
    private var from: Map<String, Mark> = emptyMap()
    private var to: Map<String, Mark> = emptyMap()
    private var drawn: Map<String, Mark> = emptyMap()

    /** New snapshot: tween continuing ids; place new ids in place. */
    fun setTargets(targets: List<Mark>) {
        val newFrom = HashMap<String, Mark>()
        val newTo = LinkedHashMap<String, Mark>()
        for (t in targets) {
            newTo[t.id] = t
            val cur = drawn[t.id]
            // A mark teleports when it moved more than snapDegrees in latitude or longitude,
            // measured from where it was last drawn rather than from its previous target.
            val teleport = cur != null &&
                (abs(cur.lat - t.lat) > snapDegrees || abs(cur.lon - t.lon) > snapDegrees)
            // Continuing marks start at their drawn position but take the new cls at once, so the
            // class never lags the tween.
            newFrom[t.id] = if (cur == null || teleport) t else cur.copy(cls = t.cls)
        }
        from = newFrom
        to = newTo
        // If setTargets runs twice before any frame, the second call still measures jumps from
        // these start positions.
        drawn = newFrom
    }

    /** Interpolated marks for progress [t] in [0,1]; remembers the result as the drawn state. */
    fun frame(t: Float): List<Mark> {
        val clamped = t.coerceIn(0f, 1f).toDouble()
        val out = to.map { (id, b) ->
            val a = from[id] ?: b
            Mark(
                id = id,
                lat = a.lat + (b.lat - a.lat) * clamped,
                lon = a.lon + (b.lon - a.lon) * clamped,
                heading = Geo.lerpAngle(a.heading, b.heading, clamped),
                cls = b.cls,
            )
        }
        // Kept so the next setTargets starts a retarget from the mid-tween position rather than
        // the old target.
        drawn = out.associateBy { it.id }
        return out
    }

    val size: Int get() = to.size
}
