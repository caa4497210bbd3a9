package `fun`.harshit.keelmaps.data

/** The live camera snapshot plus an imperative bridge to the map. */
class CameraHolder(initial: CameraState = CameraState.DEFAULT) {
    /** The most recent camera the map reported (kept sane). */
    var state: CameraState = initial.sane()
        private set

    private var listener: ((CameraCommand) -> Unit)? = null
    // Buffer a command issued before the map is attached.
    private var pending: CameraCommand? = null

    /** Register the live-map listener and replay any command issued before attach. */
    fun attach(l: (CameraCommand) -> Unit) {
        listener = l
        // Pending is cleared before the call, so a buffered command is replayed at most once, even
        // if the listener sends again.
        pending?.let { pending = null; l(it) }
    }
    /**
     * After detach, commands are buffered again until the next attach.
     */
    fun detach() { listener = null }

    /** Ask the map to fit [box], keeping [pad] clear on each edge. */
    fun fit(box: Bbox, pad: Insets = Insets()) = send(CameraCommand.Fit(box, pad))
    /** Ask the map to fly to a point, optionally at a set zoom. */
    fun flyTo(p: LatLon, zoom: Double? = null) = send(CameraCommand.FlyTo(p.lat.coerceIn(-85.0, 85.0), p.lon, zoom?.coerceIn(0.0, 21.0)))
    /** Straighten up: animate back to north-up and level tilt, centre/zoom kept. */
    fun resetNorth() = send(CameraCommand.ResetNorth)

    /** Whether an issued command is still waiting for a map to attach. */
    val hasPending: Boolean get() = pending != null
    /** Apply a state reported by the live map. */
    fun observed(s: CameraState) { state = s.sane() }

    private fun send(cmd: CameraCommand) {
        val l = listener
        // With no listener, only the newest command is kept; an earlier unsent one is overwritten.
        if (l != null) l(cmd) else pending = cmd
    }
}
