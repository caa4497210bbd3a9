package `fun`.harshit.keelmaps.data

/** A place the user saved on the map — stored in a small local JSON list. */
data class SavedPlace(val name: String, val point: LatLon, val address: String = "", val savedAtMs: Long = 0) {
    /**
     * Two saved places at the same coordinate share an id, whatever their names.
     */
    val id get() = "s:" + point.param()   // id derived from the coordinate
}
