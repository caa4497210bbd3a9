/*
 * Holds one parsed visit, later grouped by key into a place.
 */
package `fun`.harshit.keelmaps.data

internal data class VisitEvent(val key: String, val name: String, val p: LatLon, val dwell: Double, val at: Long)
