/*
 * Wraps the server's maps endpoints as suspend calls that build query strings, fetch JSON through
 * the client held by MapsEnv, and pass the response to MapsJson for parsing. Timestamps are sent
 * as ISO-8601 instants and free text is URL-encoded. The helpers at the end turn failures from
 * these calls into short messages for the user, treating 404 and 501 as an endpoint the server
 * does not offer.
 */
package `fun`.harshit.keelmaps.data

import core.ApiClient
import net.HttpException

import `fun`.harshit.keelmaps.MapsEnv

import java.net.URLEncoder
import java.time.Instant

/**
 * Client for the server's maps actions under [BASE_PATH].
 */
object MapsApi {

    private const val BASE_PATH = "/actions/maps"

    /**
     * The getter reads MapsEnv.api again on every access instead of holding one client.
     */
    private val api: ApiClient get() = MapsEnv.api

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    suspend fun flights(b: Bbox): List<Aircraft> =
        MapsJson.aircraft(api.getJson("$BASE_PATH/flights?bbox=${b.param()}", false))

    /**
     * Example: fromMs 0 becomes 1970-01-01T00:00:00Z, and encoding turns each colon into %3A.
     */
    suspend fun heat(fromMs: Long, toMs: Long, zoom: Int): List<HeatPoint> =
        MapsJson.heat(
            api.getJson(
                "$BASE_PATH/heat?from=${enc(Instant.ofEpochMilli(fromMs).toString())}" +
                    "&to=${enc(Instant.ofEpochMilli(toMs).toString())}&zoom=$zoom",
                false,
            ),
        )

    /**
     * The limit is fixed at 5000 points, however wide the time range is.
     */
    suspend fun history(fromMs: Long, toMs: Long): List<TrackPoint> =
        MapsJson.history(
            api.getJson(
                "$BASE_PATH/history?from=${enc(Instant.ofEpochMilli(fromMs).toString())}" +
                    "&to=${enc(Instant.ofEpochMilli(toMs).toString())}&limit=5000",
                false,
            ),
        )

    suspend fun news(b: Bbox, hours: Int = 48, limit: Int = 200): List<NewsItem> =
        MapsJson.news(
            api.getJson("$BASE_PATH/news?bbox=${b.param()}&hours=$hours&limit=$limit", false),
        )

    /**
     * Tries the places endpoint first; when the server answers 404 or 501 it falls
     * back to `location.visit` events.
     */
    suspend fun places(): List<VisitedPlace> = try {
        MapsJson.places(api.getJson("$BASE_PATH/places", true))
    } catch (e: HttpException) {
        if (e.code in listOf(404, 501)) {
            MapsJson.visitEvents(api.getJson("/actions/events?kind=location.visit&limit=500", true))
        } else {
            throw e
        }
    }

    suspend fun reverse(p: LatLon): SearchHit? =
        MapsJson.reverse(api.getJson("$BASE_PATH/reverse?lat=${p.lat}&lon=${p.lon}", true))

    /**
     * Alternatives go out as 1 or 0. The origin is also passed to the parser, and at most three
     * parsed routes are returned.
     */
    suspend fun route(
        from: LatLon,
        to: LatLon,
        mode: TravelMode,
        alternatives: Boolean = true,
    ): List<Route> =
        MapsJson.routes(
            api.getJson(
                "$BASE_PATH/route?from=${from.param()}&to=${to.param()}" +
                    "&mode=${mode.id}&alternatives=${if (alternatives) 1 else 0}&geometry=geojson",
                false,
            ),
            from,
        ).take(3)

    suspend fun search(q: String, near: LatLon?, limit: Int = 8): List<SearchHit> {
        // When near is null the bias is empty, so the query carries only q and limit. The query
        // text is trimmed before it is encoded.
        val bias = near?.let { "&lat=${it.lat}&lon=${it.lon}" }.orEmpty()
        return MapsJson.search(
            api.getJson("$BASE_PATH/search?q=${enc(q.trim())}$bias&limit=$limit", false),
        )
    }

    suspend fun ships(b: Bbox): List<Vessel> =
        MapsJson.vessels(api.getJson("$BASE_PATH/ships?bbox=${b.param()}", false))

    // --- errors ------------------------------------------------------------

    /**
     * True when the server answered 404 or 501, i.e. it does not serve the route.
     */
    fun missing(e: Throwable): Boolean = when (e) {
        is HttpException -> e.code == 404 || e.code == 501
        else -> false
    }

    /**
     * Listed status codes get fixed wording. Other codes and non-HTTP errors fall through to
     * matching on the message text.
     */
    fun friendly(e: Throwable, what: String): String = when (e) {
        is HttpException -> when (e.code) {
            404, 501 ->
                "Your server does not have $what yet. It is being built; try again later."
            401, 403 ->
                "Keel could not sign in to your server. Open the Keel launcher once and try again."
            429 -> "Your server asked Keel Maps to slow down. Try again in a minute."
            502, 503, 504 -> "Your server is busy or restarting. Try again in a minute."
            else -> friendlyMessage(e.message, what)
        }
        else -> friendlyMessage(e.message, what)
    }

    /**
     * The code numbers are checked before "not JSON", so a message containing both gets the
     * wording for a missing endpoint. Non-blank text is cut to 120 characters.
     */
    private fun friendlyMessage(msg: String?, what: String): String {
        val text = msg.orEmpty()
        return when {
            "501" in text || "404" in text ->
                "Your server does not have $what yet. It is being built; try again later."
            "not JSON" in text ->
                "Your server sent something that is not $what yet."
            text.isBlank() -> "Could not load $what."
            else -> "Could not load $what: ${text.take(120)}"
        }
    }

    /**
     * Only 501 is read as a missing aisstream key. A 404 still gets the generic wording for a
     * missing endpoint.
     */
    fun friendlyShips(e: Throwable): String =
        if (e is HttpException && e.code == 501)
            "Ships need a free aisstream key on your server."
        else
            friendly(e, "ships on the map")
}
