package `fun`.harshit.keelmaps.ui.map

import `fun`.harshit.keelmaps.data.LatLon

/** Discrete map gestures. */
sealed interface MapTap {
    /** Long-press at a point. */
    data class LongPress(val at: LatLon) : MapTap

    /** Tap on a route polyline; [index] is the clicked alternative. */
    data class Route(val index: Int) : MapTap

    /** Tap on an overlay feature. */
    data class Feature(val kind: String, val id: String) : MapTap

    /** Tap on the map at a point. */
    data class Point(val at: LatLon) : MapTap
}
