package `fun`.harshit.keelmaps.data

/** One overlay the map can draw, keyed by a string id. */
enum class MapLayer(val id: String, val label: String) {
    Places("places", "My places"),
    Trail("trail", "My trail"),
    Heat("heat", "Heat"),
    Flights("flights", "Flights"),
    Ships("ships", "Ships"),
    News("news", "News");

    /** True for the live feed layers. */
    val live get() = this == Flights || this == Ships || this == News

    companion object {
        fun encode(s: Set<MapLayer>): String = s.joinToString(",") { it.id }
        fun decode(s: String?): Set<MapLayer> {
            // Null falls back to Places, but an empty string matches no id and yields an empty
            // set.
            if (s == null) return setOf(Places)
            // Unknown ids are dropped, and repeated ids collapse into one.
            return s.split(',').mapNotNull { id -> entries.find { it.id == id } }.toSet()
        }
    }
}
