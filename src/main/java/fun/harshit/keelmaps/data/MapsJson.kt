/*
 * Parses loosely shaped JSON from map services into the app's models: routes, search and
 * reverse-geocode hits, visited places, vessels, aircraft, track history, heat points, news and
 * visit events. Most entry points find an array of objects through rows and read each field
 * through str, num, bool or time, which try alternative key names in order and return the first
 * usable value. Coordinates go through point and pointOf, which accept lat/lon objects, [lon, lat]
 * arrays and "lat,lon" strings, and drop points that fail LatLon.valid. A row missing a required
 * field is skipped, so one bad row does not fail the whole list.
 */
package `fun`.harshit.keelmaps.data

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

object MapsJson {

    /**
     * Treats JSON null the same as a missing key, so every reader falls through to its next key
     * name.
     */
    private fun prim(e: JsonElement?) = (e as? JsonPrimitive)?.takeIf { it !is JsonNull }
    private fun obj(e: JsonElement?) = e as? JsonObject

    /**
     * Returns the first key whose text is non-blank and not the literal "null". For example,
     * {"name":"", "title":"Pier"} read with keys name and title gives "Pier". Numbers and booleans
     * come back as their text.
     */
    fun str(o: JsonObject?, vararg keys: String): String? {
        for (k in keys) {
            val v = prim(o?.get(k)) ?: continue
            val c = v.content
            if (c.isNotBlank() && c != "null") return c
        }
        return null
    }

    /**
     * Tries the parsed number first and then the trimmed text, so " 12.5 " still gives 12.5. NaN
     * and infinite values are skipped, and the next key is tried.
     */
    fun num(o: JsonObject?, vararg keys: String): Double? {
        for (k in keys) {
            val v = prim(o?.get(k)) ?: continue
            v.doubleOrNull?.let { if (it.isFinite()) return it }
            v.content.trim().toDoubleOrNull()?.let { if (it.isFinite()) return it }
        }
        return null
    }

    /**
     * JSON booleans are read through booleanOrNull. The strings 1/yes and 0/no are also accepted,
     * in any case. Any other value moves on to the next key.
     */
    fun bool(o: JsonObject?, vararg keys: String): Boolean? {
        for (k in keys) {
            val v = prim(o?.get(k)) ?: continue
            v.booleanOrNull?.let { return it }
            when (v.content.lowercase()) {
                "1", "yes" -> return true
                "0", "no" -> return false
            }
        }
        return null
    }

    /**
     * Zero means "no time", so a key whose value parses to 0 or below falls through to the next
     * key.
     */
    fun time(o: JsonObject?, vararg keys: String): Long {
        for (k in keys) {
            val ms = time(o?.get(k))
            if (ms > 0) return ms
        }
        return 0L
    }

    /**
     * Returns epoch milliseconds, or 0 when nothing parses. Strings are tried in this order: as a
     * number, as an instant, as an offset date-time, and as a local date-time placed in the given
     * zone.
     */
    fun time(e: JsonElement?, zone: ZoneId = ZoneId.systemDefault()): Long {
        val v = prim(e) ?: return 0L
        v.doubleOrNull?.let {
            if (it <= 0) return 0L
            // A value below 1e11 is taken as seconds and anything larger as milliseconds. For
            // example, 1700000000 becomes 1700000000000, and 1700000000000 stays as it is.
            return if (it < 100_000_000_000.0) (it * 1000).toLong() else it.toLong()
        }
        val raw = v.content.trim()
        if (raw.isEmpty()) return 0L
        raw.toDoubleOrNull()?.let {
            if (it <= 0) return 0L
            return if (it < 100_000_000_000.0) (it * 1000).toLong() else it.toLong()
        }
        // runCatching swallows each parse exception, while the return inside the lambda leaves
        // time as soon as one format succeeds.
        runCatching { return Instant.parse(raw).toEpochMilli() }
        runCatching { return OffsetDateTime.parse(raw).toInstant().toEpochMilli() }
        // A space between date and time is turned into 'T' so that the ISO local parser accepts
        // it.
        runCatching { return LocalDateTime.parse(raw.replace(' ', 'T')).atZone(zone).toInstant().toEpochMilli() }
        return 0L
    }

    /**
     * If lat and lon keys are both present but the point is invalid, this returns null without
     * looking at the nested coordinates, geometry or location keys.
     */
    fun point(e: JsonElement?): LatLon? {
        when (e) {
            is JsonObject -> {
                val lat = num(e, "lat", "latitude")
                val lon = num(e, "lon", "lng", "long", "longitude")
                if (lat != null && lon != null) return LatLon(lat, lon).takeIf { it.valid }
                (e["coordinates"] as? JsonArray)?.let { return point(it) }
                (e["geometry"] as? JsonObject)?.let { return point(it) }
                (e["location"])?.let { if (it !== e) return point(it) }
            }
            is JsonArray -> {
                // Non-numeric entries are dropped before indexing. Order is [lon, lat], and
                // anything past the second entry is ignored, so [13.4, 52.5, 30] gives lat 52.5
                // and lon 13.4.
                val n = e.mapNotNull { (it as? JsonPrimitive)?.doubleOrNull }
                if (n.size >= 2) return LatLon(n[1], n[0]).takeIf { it.valid }
            }
            is JsonPrimitive -> {
                // Strings are read as "lat,lon", the opposite order to arrays, and must hold
                // exactly two numbers.
                val parts = e.content.split(',').mapNotNull { it.trim().toDoubleOrNull() }
                if (parts.size == 2) return LatLon(parts[0], parts[1]).takeIf { it.valid }
            }
            else -> {}
        }
        return null
    }

    /**
     * Looks at the object itself first, then its geom, position and center values.
     */
    fun pointOf(o: JsonObject) = point(o) ?: point(o["geom"]) ?: point(o["position"]) ?: point(o["center"])

    /**
     * Strings are decoded as encoded polylines, with precision passed through (null included).
     * Arrays become point lists with unparseable entries dropped. Objects are dispatched on their
     * type or their coordinates, polyline or points key.
     */
    fun geometry(e: JsonElement?, precision: Int? = null): List<LatLon> = when (e) {
        is JsonPrimitive -> if (e.isString) Polyline.decodeAuto(e.content, precision) else emptyList()
        is JsonArray -> e.mapNotNull { point(it) }
        is JsonObject -> when {
            prim(e["type"])?.content == "Feature" -> geometry(e["geometry"])
            e["coordinates"] != null -> geometry(e["coordinates"])
            // A precision key on the polyline's own object overrides the precision passed in by
            // the caller.
            e["polyline"] != null -> geometry(e["polyline"], num(e, "precision")?.toInt() ?: precision)
            e["points"] != null -> geometry(e["points"])
            else -> emptyList()
        }
        else -> emptyList()
    }

    /**
     * When no known array key is found, an object that has geometry or distance_m is taken as a
     * single route.
     */
    fun routes(root: JsonElement?, near: LatLon? = null): List<Route> {
        val arr = rows(root, "routes", "alternatives", "trips", "results").ifEmpty {
            if (root is JsonObject && (root["geometry"] != null || root["distance_m"] != null)) listOf(root) else emptyList()
        }
        return arr.mapNotNull { r ->
            val fmt = str(r, "geometry_format")?.lowercase()
            // An explicit number wins. Otherwise the precision comes from geometry_format:
            // "polyline6" gives 6, and a format naming neither digit leaves it null.
            val explicitPrec = num(r, "precision", "geometry_precision")?.toInt()
            val prec = explicitPrec ?: when {
                fmt == null -> null
                fmt.contains("6") -> 6
                fmt.contains("5") -> 5
                else -> null
            }
            val rawG = r["geometry"] ?: r["polyline"]
            // With a reference point and no precision hint, a string geometry is decoded at both
            // precisions and one decoding is chosen.
            var pts = if (near != null && explicitPrec == null && fmt == null &&
                rawG is JsonPrimitive && rawG.isString
            ) {
                // Invalid points are filtered out of both decodings, and if one of them is left
                // empty the other is used.
                val six = Polyline.decode(rawG.content, 6).filter { it.valid }
                val five = Polyline.decode(rawG.content, 5).filter { it.valid }
                when {
                    five.isEmpty() -> six
                    six.isEmpty() -> five
                    // Unknown precision: take the decoding whose start lies nearer to `near`.
                    Geo.haversineM(five.first(), near) <
                        Geo.haversineM(six.first(), near) -> five
                    else -> six
                }
            } else {
                // If geometry gives no points, polyline is tried without a precision.
                var g = geometry(r["geometry"], prec)
                if (g.isEmpty()) g = geometry(r["polyline"])
                g
            }
            // Routes with fewer than two points are dropped.
            if (pts.size < 2) return@mapNotNull null
            // Uses top-level steps if present. Otherwise it joins the steps of every leg in order;
            // legs that are not objects or have no steps array add nothing.
            val steps =
                r["steps"]
                    ?: (r["legs"] as? JsonArray)?.flatMap { (it as? JsonObject)?.get("steps") as? JsonArray ?: JsonArray(emptyList()) }
                        ?.let { JsonArray(it) }
            // Steps that are not objects are skipped.
            val stepModels = (steps as? JsonArray)?.mapNotNull { step(it as? JsonObject ?: return@mapNotNull null) } ?: emptyList()
            Route(
                distanceM = num(r, "distance_m", "distance") ?: run {
                    var m = 0.0
                    for (i in 1 until pts.size) m += Geo.haversineM(pts[i - 1], pts[i])
                    m
                },
                durationS = num(r, "duration_s", "duration") ?: 0.0,
                geometry = pts,
                steps = stepModels,
                summary = str(r, "summary", "via", "name").orEmpty(),
                trafficDurationS = num(r, "duration_traffic_s"),
                trafficDelayS = num(r, "traffic_delay_s"),
            )
        }
    }

    /**
     * For an object, type and modifier (or direction) are joined with a space, so
     * {"type":"turn","modifier":"left"} gives "turn left". A missing part is left out.
     */
    private fun maneuver(e: JsonElement?): String = when (e) {
        is JsonPrimitive -> e.content
        is JsonObject -> listOfNotNull(str(e, "type"), str(e, "modifier", "direction")).joinToString(" ")
        else -> ""
    }

    /**
     * The location comes from the step, or else from maneuver.location. When there is no
     * instruction text, one is built by Maneuvers.describe from the maneuver and the street name.
     */
    private fun step(o: JsonObject): RouteStep {
        val m = maneuver(o["maneuver"])
        val loc = point(o["location"]) ?: point(o["maneuver"]?.let { (it as? JsonObject)?.get("location") })
        return RouteStep(
            instruction = str(o, "instruction", "text")?.takeIf { it.isNotBlank() }
                ?: Maneuvers.describe(m, str(o, "name", "street")),
            distanceM = num(o, "distance_m", "distance") ?: 0.0,
            durationS = num(o, "duration_s", "duration") ?: 0.0,
            maneuver = m,
            location = loc,
        )
    }

    /**
     * Fields are read from properties when present, as in GeoJSON features. The point is looked
     * for on the outer object first, then on properties; with no point the hit is dropped.
     */
    private fun hitFrom(o0: JsonObject): SearchHit? {
        val o = (o0["properties"] as? JsonObject) ?: o0
        val p = pointOf(o0) ?: pointOf(o) ?: return null
        // If every name key is missing, the name later falls back to the address text before its
        // first comma, for example "Main St 5" from "Main St 5, Springfield".
        val name = str(o, "name", "title", "label", "text") ?: str(o, "road", "locality").orEmpty()
        val address = str(o, "address", "display_name", "formatted", "full_address", "label", "description").orEmpty()
        return SearchHit(
            name = name.ifBlank { address.substringBefore(',') },
            address = address,
            point = p,
            kind = str(o, "kind", "type", "category", "class").orEmpty(),
            distanceM = num(o, "distance_m", "distance"),
        )
    }

    fun search(root: JsonElement?): List<SearchHit> =
        rows(root, "results", "places", "items", "features", "hits", "data").mapNotNull { hitFrom(it) }

    /**
     * Unwraps a result or place object, or an address object that carries lat. Otherwise the root
     * itself is used.
     */
    fun reverse(root: JsonElement?): SearchHit? {
        val o = obj(root)
        val searchRoot =
            (o?.get("result") as? JsonObject)
                ?: (o?.get("place") as? JsonObject)
                ?: (o?.get("address") as? JsonObject)?.takeIf { it["lat"] != null }
                ?: o
        if (searchRoot != null) hitFrom(searchRoot)?.let { return it }
        // When no coordinates are found, a hit is built from the address text alone, with point
        // LatLon(0.0, 0.0). Without address text, the first hit that parses under results or
        // features is returned.
        val address = str(o, "display_name", "address", "label", "formatted")
            ?: str(searchRoot, "display_name", "address", "label")
            ?: return rows(root, "results", "features").firstNotNullOfOrNull { hitFrom(it) }
        return SearchHit(
            name = str(o, "name", "title") ?: address.substringBefore(','),
            address = address,
            point = LatLon(0.0, 0.0),
        )
    }

    /**
     * A bare array is used as is. For an object, the first listed key holding an array wins;
     * failing that, child objects are searched one level down, so {"data":{"items":[...]}} is
     * found with key items. Elements that are not objects are dropped, and the result is empty
     * when nothing matches.
     */
    fun rows(root: JsonElement?, vararg keys: String): List<JsonObject> {
        var arr: JsonArray? = when (root) {
            is JsonArray -> root
            is JsonObject -> keys.firstNotNullOfOrNull { root[it] as? JsonArray }
            else -> null
        }
        if (arr == null && root is JsonObject) {
            arr = root.values.firstNotNullOfOrNull { child ->
                val o = child as? JsonObject ?: return@firstNotNullOfOrNull null
                keys.firstNotNullOfOrNull { o[it] as? JsonArray }
            }
        }
        return arr?.filterIsInstance<JsonObject>().orEmpty()
    }

    fun places(root: JsonElement?): List<VisitedPlace> =
        rows(root, "places", "items", "results", "data").mapNotNull { o ->
            val p = pointOf(o) ?: return@mapNotNull null
            val name = str(o, "name", "label", "title")
                ?: str(o, "kind")?.replace('_', ' ')?.replaceFirstChar { it.uppercase() }
                ?: "Unnamed place"
            VisitedPlace(
                name = name,
                point = p,
                visits = (num(o, "visits", "visit_count", "count") ?: 1.0).toInt().coerceAtLeast(1),
                totalDwellS = num(o, "total_dwell_s", "dwell_s", "total_dwell_seconds")
                    ?: (num(o, "total_dwell_minutes", "dwell_minutes")?.times(60) ?: 0.0),
                lastAtMs = time(o, "last_at", "last_visit", "last", "last_seen"),
            )
        }

    fun vessels(root: JsonElement?): List<Vessel> =
        rows(root, "vessels", "ships", "items", "data").mapNotNull { o ->
            Vessel(
                mmsi = str(o, "mmsi", "id") ?: return@mapNotNull null,
                type = str(o, "type", "ship_type", "vessel_type").orEmpty(),
                name = str(o, "name", "shipname")?.trim().orEmpty(),
                point = pointOf(o) ?: return@mapNotNull null,
                speedKn = num(o, "speed_kn", "sog", "speed"),
                course = num(o, "course", "cog"),
                heading = num(o, "heading", "hdg"),
                kind = VesselKind.of(str(o, "type", "ship_type", "vessel_type").orEmpty()),
                destination = str(o, "destination", "dest").orEmpty(),
                updatedMs = time(o, "updated", "ts", "at"),
            )
        }

    fun aircraft(root: JsonElement?): List<Aircraft> =
        rows(root, "aircraft", "states", "flights", "items", "data").mapNotNull { o ->
            Aircraft(
                icao24 = str(o, "icao24", "id", "hex")?.lowercase() ?: return@mapNotNull null,
                callsign = str(o, "callsign", "flight")?.trim().orEmpty(),
                point = pointOf(o) ?: return@mapNotNull null,
                altM = num(o, "alt_m", "altitude", "alt"),
                speedMs = num(o, "speed_ms", "speed", "velocity"),
                heading = num(o, "heading", "track", "true_track"),
                verticalRate = num(o, "vertical_rate", "vrate"),
                onGround = bool(o, "on_ground", "ground") ?: false,
                country = str(o, "origin_country", "country").orEmpty(),
                updatedMs = time(o, "updated", "last_contact", "ts", "at"),
                registration = str(o, "registration", "reg").orEmpty(),
                aircraftType = str(o, "type", "aircraft_type").orEmpty(),
            )
        }

    fun history(root: JsonElement?): List<TrackPoint> =
        rows(root, "points", "history", "items", "track", "data").mapNotNull { o ->
            TrackPoint(
                point = pointOf(o) ?: return@mapNotNull null,
                atMs = time(o, "at", "ts", "time", "timestamp", "t"),
                accuracyM = num(o, "accuracy", "accuracy_m", "acc"),
                speedMs = num(o, "speed", "speed_ms"),
            )
        }.sortedBy { it.atMs }

    fun heat(root: JsonElement?): List<HeatPoint> {
        // Unlike rows, this does not search nested objects.
        val rows = when (root) {
            is JsonArray -> root
            is JsonObject -> listOf("points", "cells", "heat", "items", "features", "data")
                .firstNotNullOfOrNull { root[it] as? JsonArray }
            else -> null
        } ?: return emptyList()
        return rows.mapNotNull { el ->
            when (el) {
                is JsonObject -> {
                    // A weight in properties is preferred over one on the element. The default
                    // weight is 1, and negative weights are clamped to 0.
                    val p = pointOf(el) ?: (el["properties"] as? JsonObject)?.let { pointOf(it) } ?: return@mapNotNull null
                    val props = (el["properties"] as? JsonObject) ?: el
                    HeatPoint(p, (num(props, "weight", "w", "count", "n", "value", "intensity") ?: 1.0).coerceAtLeast(0.0))
                }
                is JsonArray -> {
                    val n = el.mapNotNull { (it as? JsonPrimitive)?.doubleOrNull }
                    // Arrays here are [lat, lon, weight], lat first, the reverse of the arrays
                    // read by point.
                    if (n.size >= 2) HeatPoint(LatLon(n[0], n[1]).takeIf { it.valid } ?: return@mapNotNull null, n.getOrNull(2)?.coerceAtLeast(0.0) ?: 1.0)
                    else null
                }
                else -> null
            }
        }
    }

    fun news(root: JsonElement?): List<NewsItem> =
        rows(root, "items", "news", "articles", "data").mapNotNull { o ->
            val title = str(o, "title", "headline") ?: return@mapNotNull null
            val url = str(o, "url", "link").orEmpty()
            NewsItem(
                id = str(o, "id") ?: url.ifBlank { title },
                title = title,
                source = str(o, "source", "publisher").orEmpty(),
                publishedMs = time(o, "published_at", "published", "at", "ts"),
                point = pointOf(o) ?: return@mapNotNull null,
                place = str(o, "place", "location", "city").orEmpty(),
                category = NewsCategory.of(str(o, "category", "topic")),
                url = url,
                imageUrl = str(o, "image", "image_url"),
            )
        }.distinctBy { it.id }

    fun visitEvents(root: JsonElement?): List<VisitedPlace> {
        val evts = rows(root, "events", "items", "results", "data").mapNotNull { o ->
            val payload = (o["payload"] as? JsonObject) ?: (o["data"] as? JsonObject) ?: o
            val p = pointOf(payload) ?: return@mapNotNull null
            // Buckets coordinates into cells of 1/500 degree, truncating toward zero. For example,
            // lat 52.5013 × 500 = 26250.65 → 26250, and events in the same cell merge into one
            // place.
            val key = "${(p.lat * 500).toLong()}:${(p.lon * 500).toLong()}"
            VisitEvent(key, str(payload, "label", "name", "subject") ?: "Visit", p,
                num(payload, "dwell_minutes")?.times(60) ?: 0.0,
                time(payload, "end", "at", "ts").let { if (it > 0) it else time(o, "ts", "at", "created_at") })
        }
        // The name prefers a label other than the default "Visit". The point is the average of the
        // events' points, dwell times are summed, and the latest time is kept. Places are ordered
        // by visit count, highest first.
        return evts.groupBy { it.key }.map { (_, visits) ->
            val name = visits.firstOrNull { it.name != "Visit" && it.name != "visit" }?.name
                ?: visits.first().name
            VisitedPlace(
                name = name,
                point = LatLon(visits.map { it.p.lat }.average(), visits.map { it.p.lon }.average()),
                visits = visits.size,
                totalDwellS = visits.sumOf { it.dwell },
                lastAtMs = visits.maxOf { it.at },
            )
        }.sortedByDescending { it.visits }
    }
}
