package `fun`.harshit.keelmaps.ui

import `fun`.harshit.keelmaps.data.LatLon

/** What is currently selected. */
sealed interface Selection {
    /** A dropped pin. */
    data class Pin(
        val at: LatLon,
        val name: String,
        val address: String,
        // True while the address is still loading, from the drop until the lookup is applied.
        val fixed: Boolean,
    ) : Selection

    /** A selected plane. */
    data class Plane(
        val id: String,
    ) : Selection

    /** A selected ship. */
    data class Ship(
        val id: String,
    ) : Selection

    /** A selected group of news stories. */
    data class NewsGroup(
        val key: String,
    ) : Selection
}
