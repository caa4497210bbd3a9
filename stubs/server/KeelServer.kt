// Stand-in for the user's Keel server: a small working replacement that answers what MapsApi and
// MapHost ask (the maps actions, visit events and style documents), computing each answer from the
// request and the data file beside it (keel-data.json). Not the real server.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class KeelServer(
    private val token: String,
    private val data: JsonObject = Json.parseToJsonElement(File(DATA).readText()).jsonObject,
    private val zone: ZoneId = ZoneId.systemDefault(),
) {
    /** When set, `/actions/maps/places` answers this status, as a server without that route would. */
    @Volatile var placesStatus: Int? = null

    private var server: HttpServer? = null

    /** Starts on 127.0.0.1 ([port] 0 picks a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> ex.use { answer(it) } }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val (status, body) = when {
            ex.requestHeaders.getFirst("Authorization") != "Bearer $token" -> 401 to problem("sign in first")
            else -> runCatching { route(path, q) }.getOrElse { 400 to problem(it.message ?: "bad request") }
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, q: Map<String, String>): Pair<Int, JsonElement> {
        data["styles"]?.jsonObject?.get(path)?.let { return 200 to it }
        return 200 to when (path) {
            "/actions/maps/flights" -> obj("aircraft", inBox(list("aircraft"), q).map { it.with("updated", now() / 1000) })
            "/actions/maps/ships" -> obj("vessels", inBox(list("vessels"), q).map { it.with("updated", now() / 1000) })
            "/actions/maps/news" -> news(q)
            "/actions/maps/history" -> obj("points", track(q).take(q["limit"]?.toInt() ?: 5000))
            "/actions/maps/heat" -> heat(q)
            "/actions/maps/places" -> placesStatus?.let { return it to problem("no places here") } ?: places()
            "/actions/events" -> obj("events", list("visits").take(q["limit"]?.toInt() ?: 500).map { v ->
                buildJsonObject { put("kind", "location.visit"); put("ts", at(v) / 1000); put("payload", v) }
            })
            "/actions/maps/reverse" -> reverse(q)
            "/actions/maps/search" -> search(q)
            "/actions/maps/route" -> directions(q)
            else -> return 404 to problem("no such action: $path")
        }
    }

    // ---- data helpers ----

    private fun list(key: String) = data[key]?.jsonArray.orEmpty().map { it.jsonObject }
    private fun num(o: JsonObject, key: String) = o[key]?.jsonPrimitive?.double ?: 0.0
    private fun text(o: JsonObject, key: String) = o[key]?.jsonPrimitive?.content.orEmpty()
    private fun problem(msg: String) = buildJsonObject { put("error", msg) }
    private fun obj(key: String, rows: List<JsonElement>) = buildJsonObject { put(key, JsonArray(rows)) }
    private fun JsonObject.with(key: String, value: Number) = JsonObject(this + (key to JsonPrimitive(value)))
    private fun now() = System.currentTimeMillis()

    /** A row's time: `day` days from today in the server's zone, at `minute` past midnight. */
    private fun at(o: JsonObject): Long = LocalDate.now(zone).plusDays(num(o, "day").toLong())
        .atStartOfDay(zone).toInstant().toEpochMilli() + (num(o, "minute") * 60_000).toLong()

    private fun time(s: String?): Long = s?.let { Instant.parse(it).toEpochMilli() } ?: now()

    /** Rows whose point lies in `bbox=minLat,minLon,maxLat,maxLon`. */
    private fun inBox(rows: List<JsonObject>, q: Map<String, String>): List<JsonObject> {
        val b = q["bbox"]?.split(',')?.map { it.toDouble() } ?: error("bbox is required")
        require(b.size == 4) { "bbox needs four numbers" }
        return rows.filter { num(it, "lat") in b[0]..b[2] && num(it, "lon") in b[1]..b[3] }
    }

    private fun news(q: Map<String, String>): JsonObject {
        val since = now() - (q["hours"]?.toDouble() ?: 48.0) * 3_600_000
        val rows = inBox(list("news"), q)
            .map { it.with("published_at", (now() - num(it, "ago_min") * 60_000).toLong() / 1000) }
            .filter { num(it, "published_at") * 1000 >= since }
            .sortedByDescending { num(it, "published_at") }
        return obj("items", rows.take(q["limit"]?.toInt() ?: 200))
    }

    private fun track(q: Map<String, String>): List<JsonObject> {
        val from = time(q["from"])
        val to = time(q["to"])
        return list("history").map { it.with("ts", at(it) / 1000) }
            .filter { (num(it, "ts") * 1000).toLong() in from..to }
            .sortedBy { num(it, "ts") }
    }

    /** The track in the window, summed into cells that shrink as the zoom grows. */
    private fun heat(q: Map<String, String>): JsonObject {
        val cell = 360.0 / 2.0.pow((q["zoom"]?.toInt() ?: 10) + 2)
        val bins = LinkedHashMap<Pair<Long, Long>, Int>()
        for (p in track(q)) {
            val key = floor(num(p, "lat") / cell).toLong() to floor(num(p, "lon") / cell).toLong()
            bins[key] = (bins[key] ?: 0) + 1
        }
        return obj("points", bins.map { (k, n) ->
            buildJsonArray { add(JsonPrimitive((k.first + 0.5) * cell)); add(JsonPrimitive((k.second + 0.5) * cell)); add(JsonPrimitive(n)) }
        })
    }

    /** Visited places: visits within about 200 m of a known place count for it. */
    private fun places(): JsonObject = obj("places", list("places").mapNotNull { p ->
        val near = list("visits").filter { distance(it, p) < 200 }
        if (near.isEmpty()) return@mapNotNull null
        buildJsonObject {
            put("name", text(p, "name")); put("lat", num(p, "lat")); put("lon", num(p, "lon"))
            put("visits", near.size); put("total_dwell_s", near.sumOf { num(it, "dwell_minutes") * 60 })
            put("last_at", near.maxOf { at(it) } / 1000)
        }
    })

    private fun reverse(q: Map<String, String>): JsonObject {
        val at = point(q["lat"], q["lon"]) ?: error("lat and lon are required")
        val p = list("places").minBy { distance(it, at) }
        return buildJsonObject {
            put("result", buildJsonObject {
                put("name", text(p, "name")); put("address", text(p, "address"))
                put("lat", num(at, "lat")); put("lon", num(at, "lon")); put("distance_m", distance(p, at).roundToInt())
            })
        }
    }

    /** Names that start with the query rank first, then names that hold it, then addresses; nearer first. */
    private fun search(q: Map<String, String>): JsonObject {
        val query = q["q"].orEmpty().trim().lowercase()
        require(query.isNotEmpty()) { "q is required" }
        val bias = point(q["lat"], q["lon"])
        val ranked = list("places").mapNotNull { p ->
            val name = text(p, "name").lowercase()
            val rank = when {
                name.startsWith(query) -> 0
                query in name -> 1
                query in text(p, "address").lowercase() -> 2
                else -> return@mapNotNull null
            }
            Triple(rank, bias?.let { distance(p, it) }, p)
        }.sortedWith(compareBy({ it.first }, { it.second ?: 0.0 }))
        return obj("results", ranked.take(q["limit"]?.toInt() ?: 8).map { (_, d, p) ->
            if (d == null) p else p.with("distance_m", d.roundToInt())
        })
    }

    // ---- routing over the small road graph ----

    private class Edge(val to: String, val name: String, val m: Double)

    private fun directions(q: Map<String, String>): JsonObject {
        val from = latLon(q["from"]) ?: error("from is required")
        val to = latLon(q["to"]) ?: error("to is required")
        val roads = data["roads"]!!.jsonObject
        val nodes = roads["nodes"]!!.jsonObject.mapValues { (_, v) -> v.jsonArray.map { it.jsonPrimitive.double } }
        val graph = HashMap<String, MutableList<Edge>>()
        for (e in roads["edges"]!!.jsonArray) {
            val (a, b, name) = e.jsonArray.map { it.jsonPrimitive.content }
            val m = haversine(nodes[a]!!, nodes[b]!!)
            graph.getOrPut(a) { mutableListOf() } += Edge(b, name, m)
            graph.getOrPut(b) { mutableListOf() } += Edge(a, name, m)
        }
        val mode = q["mode"] ?: "drive"
        val speed = (roads["speeds_kmh"]!!.jsonObject[mode] ?: error("unknown mode $mode")).jsonPrimitive.double / 3.6
        // Ends further than 3 km from any road have no route.
        val start = nodes.minBy { haversine(it.value, from) }.takeIf { haversine(it.value, from) < 3000 }?.key
        val end = nodes.minBy { haversine(it.value, to) }.takeIf { haversine(it.value, to) < 3000 }?.key
        if (start == null || end == null) return obj("routes", emptyList())
        val routes = mutableListOf<List<Pair<String, Edge?>>>()
        shortest(graph, start, end, emptySet())?.let { routes += it }
        if (q["alternatives"] == "1" && routes.isNotEmpty() && routes[0].size > 1) {
            // The alternative avoids the first road of the best route.
            val avoid = setOf(routes[0][0].first to routes[0][1].first)
            shortest(graph, start, end, avoid)?.takeIf { it != routes[0] }?.let { routes += it }
        }
        return obj("routes", routes.map { path -> routeJson(path, nodes, from, to, speed) })
    }

    private fun shortest(graph: Map<String, List<Edge>>, start: String, end: String, avoid: Set<Pair<String, String>>): List<Pair<String, Edge?>>? {
        val dist = HashMap<String, Double>().apply { put(start, 0.0) }
        val prev = HashMap<String, Pair<String, Edge>>()
        val queue = PriorityQueue<Pair<String, Double>>(compareBy { it.second }).apply { add(start to 0.0) }
        while (queue.isNotEmpty()) {
            val (n, d) = queue.poll()
            if (n == end) break
            if (d > dist[n]!!) continue
            for (e in graph[n].orEmpty()) {
                if ((n to e.to) in avoid || (e.to to n) in avoid) continue
                val nd = d + e.m
                if (nd < (dist[e.to] ?: Double.MAX_VALUE)) {
                    dist[e.to] = nd; prev[e.to] = n to e; queue.add(e.to to nd)
                }
            }
        }
        if (end != start && end !in prev) return null
        val path = mutableListOf<Pair<String, Edge?>>(end to null)
        var at = end
        while (at != start) {
            val (p, e) = prev[at]!!
            path.add(0, p to e)
            at = p
        }
        return path
    }

    private fun routeJson(path: List<Pair<String, Edge?>>, nodes: Map<String, List<Double>>, from: List<Double>, to: List<Double>, speed: Double): JsonObject {
        val pts = listOf(from) + path.map { nodes[it.first]!! } + listOf(to)
        val metres = pts.zipWithNext { a, b -> haversine(a, b) }
        val steps = buildJsonArray {
            add(step("depart", null, path.first().second?.name, pts[0], metres[0] + (metres.getOrNull(1) ?: 0.0), speed))
            for (i in 1 until path.size - 1) {
                val turn = bearing(pts[i], pts[i + 1]).let { b -> ((bearing(pts[i + 1], pts[i + 2]) - b + 540) % 360) - 180 }
                val modifier = when {
                    abs(turn) < 20 -> "straight"
                    turn > 120 -> "sharp right"
                    turn > 45 -> "right"
                    turn > 0 -> "slight right"
                    turn < -120 -> "sharp left"
                    turn < -45 -> "left"
                    else -> "slight left"
                }
                add(step("turn", modifier, path[i].second?.name, pts[i + 1], metres[i + 1], speed))
            }
            add(step("arrive", null, null, to, 0.0, speed))
        }
        val total = metres.sum()
        return buildJsonObject {
            put("distance_m", total.roundToInt()); put("duration_s", (total / speed).roundToInt())
            put("summary", path.mapNotNull { it.second?.name }.distinct().take(2).joinToString(", "))
            put("geometry", buildJsonObject {
                put("type", "LineString")
                put("coordinates", buildJsonArray { pts.forEach { p -> add(buildJsonArray { add(JsonPrimitive(p[1])); add(JsonPrimitive(p[0])) }) } })
            })
            put("steps", steps)
        }
    }

    private fun step(type: String, modifier: String?, name: String?, at: List<Double>, m: Double, speed: Double) = buildJsonObject {
        put("maneuver", buildJsonObject {
            put("type", type); modifier?.let { put("modifier", it) }
            put("location", buildJsonArray { add(JsonPrimitive(at[1])); add(JsonPrimitive(at[0])) })
        })
        name?.let { put("name", it) }
        put("distance_m", m.roundToInt()); put("duration_s", (m / speed).roundToInt())
    }

    // ---- geometry ----

    private fun latLon(s: String?) = s?.split(',')?.map { it.trim().toDouble() }?.takeIf { it.size == 2 }
    private fun point(lat: String?, lon: String?) =
        if (lat == null || lon == null) null else buildJsonObject { put("lat", lat.toDouble()); put("lon", lon.toDouble()) }
    private fun distance(a: JsonObject, b: JsonObject) = haversine(listOf(num(a, "lat"), num(a, "lon")), listOf(num(b, "lat"), num(b, "lon")))

    private fun haversine(a: List<Double>, b: List<Double>): Double {
        val dLat = Math.toRadians(b[0] - a[0])
        val dLon = Math.toRadians(b[1] - a[1])
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a[0])) * cos(Math.toRadians(b[0])) * sin(dLon / 2).pow(2)
        return 2 * 6_371_008.8 * atan2(sqrt(h), sqrt(1 - h))
    }

    private fun bearing(a: List<Double>, b: List<Double>): Double {
        val y = sin(Math.toRadians(b[1] - a[1])) * cos(Math.toRadians(b[0]))
        val x = cos(Math.toRadians(a[0])) * sin(Math.toRadians(b[0])) -
            sin(Math.toRadians(a[0])) * cos(Math.toRadians(b[0])) * cos(Math.toRadians(b[1] - a[1]))
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    companion object {
        /** The data file, relative to the project's root. */
        const val DATA = "stubs/server/keel-data.json"
    }
}

/** Starts the stand-in on its own: `[port] [token]` (defaults 8787 and "dev-token"). */
fun main(args: Array<String>) {
    val url = KeelServer(args.getOrElse(1) { "dev-token" }).start(args.getOrNull(0)?.toInt() ?: 8787)
    println("Keel server stand-in at $url")
}
