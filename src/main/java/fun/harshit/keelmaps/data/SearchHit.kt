/*
 * Holds one place search result and derives its display title and subtitle, falling back when name
 * or address is blank.
 */
package `fun`.harshit.keelmaps.data

/** A single place search result. */
data class SearchHit(val name: String, val address: String, val point: LatLon, val kind: String = "", val distanceM: Double? = null) {
    /**
     * Falls back from name to the address text before its first comma, so "12 Main St, Town" gives
     * "12 Main St", then to the formatted point.
     */
    val title get() = name.ifBlank { address.substringBefore(',').ifBlank { point.pretty() } }
    /**
     * Empty when the address merely repeats the name, so the same text is not shown twice.
     */
    val subtitle get() = if (address.isNotBlank() && address != name) address else ""
}
