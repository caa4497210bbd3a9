package `fun`.harshit.keelmaps.data

/**
 * One-shot imperative camera commands the UI asks the live map to perform. Fit/FlyTo carry
 * their own framing; ResetNorth keeps the current centre/zoom and only zeroes rotation & tilt
 * ("straighten up").
 */
sealed interface CameraCommand {
    /** Fit the camera so [box] fills the viewport, keeping [pad] clear on each edge (px). */
    data class Fit(val box: Bbox, val pad: Insets) : CameraCommand
    /** Fly (animate) to a point, at [zoom] when given else the current zoom. */
    data class FlyTo(val lat: Double, val lon: Double, val zoom: Double?) : CameraCommand
    /** Animate bearing + tilt back to 0 (north up, level) without changing centre/zoom. */
    object ResetNorth : CameraCommand
}
