package `fun`.harshit.keelmaps.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Saved places ↔ a tiny JSON list. Pure. */
object SavedPlaces {
    /** Parse a saved-places JSON array; tolerant of bad input (returns what it can). */
    fun decode(json: String?): List<SavedPlace> {
        if (json.isNullOrBlank()) return emptyList()
        // runCatching turns malformed JSON into null instead of throwing, so bad input never
        // crashes decode.
        val rows = MapsJson.rows(runCatching { Json.parseToJsonElement(json) }.getOrNull())
        return rows.mapNotNull { o ->
            val pt = MapsJson.pointOf(o) ?: return@mapNotNull null
            SavedPlace(name = MapsJson.str(o, "name") ?: "Saved place", point = pt, address = MapsJson.str(o, "address") ?: "",
                savedAtMs = (MapsJson.num(o, "at") ?: 0.0).toLong())
        }
    }

    /** Serialize a saved-places list to its JSON array string. */
    fun encode(places: List<SavedPlace>): String =
        buildJsonArray {
            places.forEach { p ->
                add(buildJsonObject {
                    // These keys must match the ones decode reads back.
                    put("name", p.name); put("lat", p.point.lat); put("lon", p.point.lon)
                    put("address", p.address); put("at", p.savedAtMs)
                })
            }
        }.toString()

    /** True if any saved place is within ~25 m of [p]. */
    fun has(places: List<SavedPlace>, p: LatLon): Boolean = places.any { Geo.haversineM(it.point, p) < 25 }

    /** Remove saved places within ~25 m of [p]. */
    fun remove(places: List<SavedPlace>, p: LatLon): List<SavedPlace> = places.filterNot { Geo.haversineM(it.point, p) < 25 }

    /** Add a saved place, replacing any within ~25 m of it; most-recently-saved first. */
    fun add(places: List<SavedPlace>, s: SavedPlace): List<SavedPlace> = listOf(s) + places.filterNot { Geo.haversineM(it.point, s.point) < 25 }
}
