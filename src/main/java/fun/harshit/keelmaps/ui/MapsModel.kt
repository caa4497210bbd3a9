/*
 * Keeps the map screen's Compose-observable state and the actions that change it, with layers,
 * saved places and the camera read from the key-value store at construction and written back under
 * the keys "layers", "saved" and "camera". The map view reports each move through onViewport, and
 * the box-based refreshers read that viewport through query(). Each refresher writes its layer's
 * data and a LayerStatus into the shared status map, and failures go through fail. Search, taps
 * and directions drive selection and directions. Their network work runs in the given scope, and a
 * new call cancels the previous job of the same kind before launching its own.
 */
package `fun`.harshit.keelmaps.ui

import core.KeyValueStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import `fun`.harshit.keelmaps.MapsEnv
import `fun`.harshit.keelmaps.data.Aircraft
import `fun`.harshit.keelmaps.data.Bbox
import `fun`.harshit.keelmaps.data.CameraHolder
import `fun`.harshit.keelmaps.data.CameraState
import `fun`.harshit.keelmaps.data.Clusters
import `fun`.harshit.keelmaps.data.Geo
import `fun`.harshit.keelmaps.data.HeatPoint
import `fun`.harshit.keelmaps.data.Insets
import `fun`.harshit.keelmaps.data.LatLon
import `fun`.harshit.keelmaps.data.LayerStatus
import `fun`.harshit.keelmaps.data.MapLayer
import `fun`.harshit.keelmaps.data.MapsApi
import `fun`.harshit.keelmaps.data.NewsCluster
import `fun`.harshit.keelmaps.data.NewsItem
import `fun`.harshit.keelmaps.data.SavedPlace
import `fun`.harshit.keelmaps.data.SavedPlaces
import `fun`.harshit.keelmaps.data.SearchHit
import `fun`.harshit.keelmaps.data.TrackPoint
import `fun`.harshit.keelmaps.data.Trail
import `fun`.harshit.keelmaps.data.TravelMode
import `fun`.harshit.keelmaps.data.Vessel
import `fun`.harshit.keelmaps.data.VisitedPlace
import `fun`.harshit.keelmaps.ui.map.MapTap
import `fun`.harshit.keelmaps.ui.map.Viewport
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the map screen's state: layers and their overlays, search, selection, directions and the
 * day timeline.
 */
class MapsModel(
    private val scope: CoroutineScope,
    private val store: KeyValueStore = MapsEnv.store,
) {

    // --- shell -------------------------------------------------------------------------------
    var tab by mutableStateOf(Tab.Map)
    /**
     * Decoded from the "layers" entry of the store; toggle writes each change back, so the chosen
     * layers survive a restart.
     */
    var layers by mutableStateOf(MapLayer.decode(store.get("layers")))

    /**
     * A plain field, not snapshot state, so changing it does not trigger recomposition.
     */
    var followedOnce = false

    // --- map ---------------------------------------------------------------------------------
    val camera = CameraHolder(CameraState.decode(store.get("camera")) ?: CameraState.DEFAULT)

    /** Per-layer load state. */
    val status = SnapshotStateMap<MapLayer, LayerStatus>().apply { for (l in layers) put(l, LayerStatus.Idle) }

    // --- data --------------------------------------------------------------------------------
    var visited by mutableStateOf(emptyList<VisitedPlace>())
    /**
     * Saved places live only in the store under "saved"; toggleSave and removeSaved re-encode the
     * whole list after each change.
     */
    var saved by mutableStateOf(SavedPlaces.decode(store.get("saved")))
    var trail by mutableStateOf(emptyList<TrackPoint>())
    var heat by mutableStateOf(emptyList<HeatPoint>())
    var aircraft by mutableStateOf(emptyList<Aircraft>())
    var vessels by mutableStateOf(emptyList<Vessel>())
    var news by mutableStateOf(emptyList<NewsItem>())
    var clusters by mutableStateOf(emptyList<NewsCluster>())

    /**
     * Layers whose notice was dismissed; toggle removes a layer from this set either way, so its
     * notice shows again after it is switched off and back on.
     */
    var noticeDismissed by mutableStateOf(setOf<MapLayer>())

    /** Where the map is looking, and a counter bumped on each change. */
    var viewport by mutableStateOf<Viewport?>(null)
    var viewportRev by mutableLongStateOf(0L)

    /** Current map bearing. */
    var bearing by mutableStateOf(0f)

    var me by mutableStateOf<LatLon?>(null)
    var meAccuracy by mutableStateOf<Float?>(null)

    var tilesMissing by mutableStateOf<String?>(null)
    var tilesLoading by mutableStateOf(true)

    var tileTrouble by mutableStateOf(false)

    var styleTick by mutableLongStateOf(0L)

    // --- search ------------------------------------------------------------------------------
    var query by mutableStateOf("")
    var results by mutableStateOf<List<SearchHit>>(emptyList())
    var searching by mutableStateOf(false)
    var searchError by mutableStateOf<String?>(null)
    var searchOpen by mutableStateOf(false)

    /** What the next chosen search hit fills: a pin, the route's start or its end. */
    var searchFor by mutableStateOf(SearchFor.Place)

    // --- panels ------------------------------------------------------------------------------
    var selection by mutableStateOf<Selection?>(null)
    var directions by mutableStateOf<Directions?>(null)
    /**
     * One job per kind of background work: the reverse geocode in dropPin, the route fetch in
     * routeNow and the place search in runSearch. Each new call cancels the previous one.
     */
    private var reverseJob: Job? = null
    private var routeJob: Job? = null
    private var searchJob: Job? = null

    // --- timeline ----------------------------------------------------------------------------
    var day by mutableStateOf(LocalDate.now())
    var dayPoints by mutableStateOf(emptyList<TrackPoint>())
    var dayLoading by mutableStateOf(false)
    var dayError by mutableStateOf<String?>(null)
    var scrub by mutableStateOf(1f)

    // --- clustering --------------------------------------------------------------------------
    private var clusterKeyZoom = -1.0

    /** Padding used when fitting a route into view. */
    var fitInsets = Insets(80, 260, 80, 420)

    private val keepList = SnapshotStateList<Any>()

    /**
     * Called by the map view on every camera move. It publishes the viewport and bumps the
     * revision, then reclusters news only when the half-step zoom key changes.
     */
    fun onViewport(next: Viewport) {
        viewport = next
        viewportRev++
        // Re-cluster when the zoom crosses a half step.
        val key = floor(next.zoom * 2)
        if (key != clusterKeyZoom) recluster()
    }

    /**
     * Uses the camera's zoom when no viewport has arrived yet. It stores the same half-step key
     * that onViewport compares against, so a recluster triggered elsewhere also suppresses a
     * redundant one on the next move.
     */
    fun recluster() {
        val z = viewport?.zoom ?: camera.state.zoom
        clusterKeyZoom = floor(z * 2)
        clusters = Clusters.cluster(news, z)
    }

    /** Position at [scrubTime] along [dayPoints]. Null when there are no points. */
    val scrubPos: LatLon?
        get() = if (dayPoints.isEmpty()) null else Trail.positionAt(dayPoints, scrubTime)

    /**
     * Maps the scrub value through Trail.timeAt onto the loaded day's points; scrubPos reads it to
     * place the marker.
     */
    val scrubTime: Long get() = Trail.timeAt(dayPoints, scrub)

    /**
     * Adds the layer if absent or removes it if present, then persists the new set. A layer
     * switched off returns to Idle, so its old Ready or error status is not shown later.
     */
    fun toggle(l: MapLayer) {
        layers = if (l in layers) layers - l else layers + l
        noticeDismissed = noticeDismissed - l
        store.put("layers", MapLayer.encode(layers))
        if (l !in layers) status.put(l, LayerStatus.Idle)
    }

    /**
     * Returns null until the first viewport arrives, which makes the three box-based refreshers
     * return without touching status. Otherwise it returns the visible box passed through
     * scaled(1.15) and snapped(0.05).
     */
    private fun query(): Bbox? = viewport?.box?.scaled(1.15)?.snapped(0.05)

    // --- refreshers --------------------------------------------------------------------------
    // Each refresher loads one layer and records its status.

    suspend fun refreshFlights() {
        val box = query() ?: return
        val width = Geo.widthNm(box)
        // Example: a view 400 nm wide exceeds FLIGHTS_MAX_NM (340), so the aircraft are cleared
        // and the layer shows a hint instead of fetching.
        if (width > FLIGHTS_MAX_NM) {
            aircraft = emptyList()
            status.put(MapLayer.Flights, LayerStatus.Hint("Zoom in to see flights"))
            return
        }
        // Only a layer not yet Ready is marked Loading, so a periodic refresh keeps the current
        // count on screen while it fetches.
        if (status.get(MapLayer.Flights) !is LayerStatus.Ready) status.put(MapLayer.Flights, LayerStatus.Loading)
        try {
            aircraft = MapsApi.flights(box)
            status.put(MapLayer.Flights, LayerStatus.Ready(aircraft.size))
        } catch (e: Exception) {
            fail(MapLayer.Flights, e, "flights on the map")
        }
    }

    suspend fun refreshShips() {
        val box = query() ?: return
        // The 0.0 fallback counts as zoomed out, so ships are hidden rather than fetched for an
        // unknown view.
        val z = viewport?.zoom ?: 0.0
        if (z < 4.5) {
            vessels = emptyList()
            status.put(MapLayer.Ships, LayerStatus.Hint("Zoom in to see ships"))
            return
        }
        if (status.get(MapLayer.Ships) !is LayerStatus.Ready) status.put(MapLayer.Ships, LayerStatus.Loading)
        try {
            vessels = MapsApi.ships(box)
            status.put(MapLayer.Ships, LayerStatus.Ready(vessels.size))
        } catch (e: Exception) {
            fail(MapLayer.Ships, e, "ships on the map")
        }
    }

    suspend fun refreshNews() {
        val box = query() ?: return
        if (status.get(MapLayer.News) !is LayerStatus.Ready) status.put(MapLayer.News, LayerStatus.Loading)
        try {
            // The news list is reclustered right after it is replaced, so the clusters never
            // describe an older list.
            news = MapsApi.news(box, 48, 200)
            recluster()
            status.put(MapLayer.News, LayerStatus.Ready(news.size))
        } catch (e: Exception) {
            // A missing endpoint is reported as its own Unavailable message, and the news and
            // clusters are emptied so no stale markers remain; other errors go through fail.
            if (MapsApi.missing(e)) {
                // The server lacks the news endpoint.
                status.put(
                    MapLayer.News,
                    LayerStatus.Unavailable("Your server does not have news on the map yet.")
                )
                news = emptyList()
                recluster()
            } else {
                fail(MapLayer.News, e, "news on the map")
            }
        }
    }

    suspend fun refreshTrail() {
        // Unlike the box-based refreshers, this one always shows Loading, because it does not
        // depend on the view.
        status.put(MapLayer.Trail, LayerStatus.Loading)
        try {
            val now = System.currentTimeMillis()
            // 24 * 3_600_000 ms is 86,400,000 ms, so the window is the 24 hours before now.
            val raw = MapsApi.history(now - 24 * 3_600_000L, now)
            val points = Trail.usable(raw)
            trail = Trail.thin(points, 10.0)
            // A trail with fewer than two points after filtering and thinning gets the hint rather
            // than a Ready count.
            status.put(
                MapLayer.Trail,
                if (trail.size < 2) LayerStatus.Hint("No trail in the last 24 hours")
                else LayerStatus.Ready(trail.size)
            )
        } catch (e: Exception) {
            fail(MapLayer.Trail, e, "your location history")
        }
    }

    suspend fun refreshPlaces() {
        status.put(MapLayer.Places, LayerStatus.Loading)
        try {
            visited = MapsApi.places()
            // The count includes the locally saved places, so the layer is Ready even when the
            // server returns no visited places but some are saved.
            status.put(
                MapLayer.Places,
                if (visited.isEmpty() && saved.isEmpty()) LayerStatus.Hint("No visited places yet")
                else LayerStatus.Ready(visited.size + saved.size)
            )
        } catch (e: Exception) {
            fail(MapLayer.Places, e, "your places")
        }
    }

    suspend fun refreshHeat() {
        status.put(MapLayer.Heat, LayerStatus.Loading)
        try {
            val now = System.currentTimeMillis()
            // 90 * 86,400,000 ms reaches 90 days back from now.
            val sinceMs = now - 90L * 86_400_000L
            // The bin follows the whole-number zoom, clamped to 3..16. Example: zoom 2.7 gives 3,
            // zoom 18.2 gives 16, and no viewport gives 10.
            val bin = (viewport?.zoom ?: 10.0).toInt().coerceIn(3, 16)
            heat = MapsApi.heat(sinceMs, now, bin)
            status.put(
                MapLayer.Heat,
                if (heat.isEmpty()) LayerStatus.Hint("No heat data yet") else LayerStatus.Ready(heat.size)
            )
        } catch (e: Exception) {
            fail(MapLayer.Heat, e, "the heat map")
        }
    }

    /** A fetch failure becomes the layer's status; cancellation is rethrown. */
    private fun fail(layer: MapLayer, e: Throwable, what: String) {
        // Cancellation is rethrown so that a refresh stopped by its caller is not shown as a
        // failed layer.
        if (e is CancellationException) throw e
        // Ships get their own message through friendlyShips; every other layer uses friendly with
        // the given wording.
        status.put(
            layer,
            LayerStatus.Unavailable(
                if (layer == MapLayer.Ships) MapsApi.friendlyShips(e) else MapsApi.friendly(e, what)
            )
        )
    }

    /**
     * Suspends through delay, so cancelling the caller's coroutine ends the wait early with a
     * CancellationException.
     */
    suspend fun wait(ms: Long) {
        delay(ms)
    }

    // --- search ------------------------------------------------------------------------------
    fun runSearch(q: String) {
        // A blank query clears the results at once and launches no search. Only the newest
        // search may finish, so an older answer cannot replace newer results or clear searching.
        searchJob?.cancel()
        if (q.isBlank()) {
            results = emptyList(); searchError = null; searching = false; return
        }
        searchJob = scope.launch {
            // The error is cleared at the start of each search, so an earlier failure does not
            // linger beside new results.
            searching = true; searchError = null
            try {
                results = MapsApi.search(q, viewport?.centre ?: me)
            } catch (e: Exception) {
                // Cancellation from a newer search is rethrown, so it is not shown as a search
                // error.
                if (e is CancellationException) throw e
                results = emptyList(); searchError = MapsApi.friendly(e, "place search")
            }
            searching = false
        }
    }

    /**
     * Closes the search panel and empties it before using the hit. With From or To but no open
     * directions, the hit is dropped. searchFor always returns to Place afterwards.
     */
    fun chooseHit(h: SearchHit) {
        searchOpen = false; results = emptyList(); query = ""
        when (searchFor) {
            SearchFor.Place -> {
                // A search hit becomes an unfixed pin using the hit's own title and subtitle, so
                // no reverse geocode is started.
                selection = Selection.Pin(h.point, h.title, h.subtitle, fixed = false)
                camera.flyTo(h.point, 15.0)
            }
            SearchFor.From -> directions?.let {
                putDirections(it.copy(from = Endpoint(h.title, h.point)))
                routeNow()
            }
            SearchFor.To -> directions?.let {
                putDirections(it.copy(to = Endpoint(h.title, h.point)))
                routeNow()
            }
        }
        searchFor = SearchFor.Place
    }

    fun clearSelection() { selection = null }

    // --- tap ---------------------------------------------------------------------------------
    fun tap(t: MapTap) {
        // Feature kinds other than the five listed are ignored, and a saved or visited id that is
        // no longer in its list leaves the selection unchanged.
        when (t) {
            is MapTap.Feature -> when (t.kind) {
                "saved" -> {
                    val place = saved.firstOrNull { it.id == t.id }
                    if (place != null) selection = Selection.Pin(
                        place.point, place.name, place.address, fixed = false
                    )
                }
                "flight" -> selection = Selection.Plane(t.id)
                "visited" -> {
                    val place = visited.firstOrNull { it.id == t.id }
                    // Visited places go through dropPin and get a reverse-geocoded address, while
                    // saved places reuse their stored name and address.
                    if (place != null) dropPin(place.point, place.name)
                }
                "news" -> selection = Selection.NewsGroup(t.id)
                "ship" -> selection = Selection.Ship(t.id)
            }
            is MapTap.Point -> {
                // In route mode a plain tap does not drop a pin.
                if (directions == null) dropPin(t.at)
            }
            is MapTap.LongPress -> dropPin(t.at)
            is MapTap.Route -> directions?.let { putDirections(it.copy(selected = t.index)) }
        }
    }

    /** Drop a pin and name it by reverse geocoding. */
    fun dropPin(at: LatLon, name: String = "") {
        // The pin shows at once with fixed = true and a placeholder name. The launched job later
        // replaces it with the geocoded name and sets fixed to false.
        val fallback = name.ifBlank { "Dropped pin" }
        selection = Selection.Pin(at, fallback, "", fixed = true)
        reverseJob?.cancel()
        reverseJob = scope.launch {
            val hit = try {
                MapsApi.reverse(at)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // A failed lookup still finishes the pin below, with the passed name or the
                // coordinates.
                null
            }
            // The result is applied only if a pin is still selected at the same point, so a later
            // pin or a cleared selection is left alone.
            val cur = selection as? Selection.Pin ?: return@launch
            if (cur.at != at) return@launch   // dropped elsewhere while we waited
            // Example: with no name passed and a hit named "Dropped pin" or a blank name, found is
            // "" and the pin shows at.pretty().
            val found = hit?.name?.takeUnless { it.isBlank() || it == "Dropped pin" } ?: name
            val shown = found.ifBlank { at.pretty() }
            // Address only when it differs from the name.
            val addr = hit?.address?.takeIf { it != found }.orEmpty()
            selection = cur.copy(name = shown, address = addr, fixed = false)
        }
    }

    /**
     * Saved places are matched by point, so tapping save on a pin already saved at that spot
     * removes it. A new entry is stamped with the current time.
     */
    fun toggleSave(pin: Selection.Pin) {
        saved = if (isSaved(pin.at)) SavedPlaces.remove(saved, pin.at)
        else SavedPlaces.add(saved, SavedPlace(pin.name, pin.at, pin.address, System.currentTimeMillis()))
        store.put("saved", SavedPlaces.encode(saved))
    }

    fun isSaved(p: LatLon) = SavedPlaces.has(saved, p)

    /**
     * Switches to the map tab, drops a reverse-geocoded pin and flies to zoom 16; flyToSaved does
     * the same but reuses the stored name and address.
     */
    fun flyToPlace(p: VisitedPlace) {
        tab = Tab.Map
        dropPin(p.point, p.name)
        camera.flyTo(p.point, 16.0)
    }

    fun flyToSaved(p: SavedPlace) {
        tab = Tab.Map
        selection = Selection.Pin(p.point, p.name, p.address, fixed = false)
        camera.flyTo(p.point, 16.0)
    }

    fun removeSaved(p: SavedPlace) {
        saved = SavedPlaces.remove(saved, p.point)
        store.put("saved", SavedPlaces.encode(saved))
    }

    // --- directions --------------------------------------------------------------------------
    private fun putDirections(d: Directions) {
        directions = d
    }

    fun startDirections(to: Endpoint) {
        selection = null
        searchFor = SearchFor.Place
        // The start is marked isMe, so routeNow resolves it from the current location at each
        // routing rather than from the value captured here, which may be null.
        directions = Directions(from = Endpoint("Your location", me, isMe = true), to = to)
        routeNow()
    }

    fun setMode(m: TravelMode) {
        val d = directions ?: return
        // Choosing the mode already in use returns early and does not refetch.
        if (d.mode == m) return
        directions = d.copy(mode = m)
        routeNow()
    }

    fun swap() {
        val d = directions ?: return
        // Both endpoints are swapped with their isMe flags, so "Your location" keeps following the
        // current location after the swap.
        directions = d.copy(from = d.to, to = d.from)
        routeNow()
    }

    fun selectRoute(i: Int) { directions = directions?.copy(selected = i) }
    /**
     * Opening or closing the steps list does not reroute.
     */
    fun toggleSteps() { directions?.let { directions = it.copy(stepsOpen = !it.stepsOpen) } }
    fun closeDirections() {
        // The pending route is cancelled before directions are cleared; the job also returns if it
        // finds directions null.
        routeJob?.cancel()
        directions = null
        searchFor = SearchFor.Place
    }

    /**
     * Reads the endpoints at call time. It shows an error without fetching when either one is
     * unknown, otherwise clears the old routes, marks loading and launches one fetch that replaces
     * any earlier one.
     */
    fun routeNow() {
        val d = directions ?: return
        val from = if (d.from.isMe) me else d.from.point
        val to = if (d.to.isMe) me else d.to.point
        routeJob?.cancel()
        // When both are missing, the start error is shown, because the start is checked first.
        if (from == null || to == null) {
            directions = d.copy(
                loading = false, routes = emptyList(),
                error = if (from == null) "Pick a start: your location is not known yet. Allow location or search a place." else "Pick a destination."
            )
            return
        }
        directions = d.copy(loading = true, error = null, routes = emptyList(), selected = 0)
        routeJob = scope.launch {
            try {
                val routes = MapsApi.route(from, to, d.mode, true)
                // The result is merged into the latest directions, so a change made while
                // fetching, such as opening the steps, is kept. The error text uses the mode
                // captured at launch.
                val cur = directions ?: return@launch
                directions = if (routes.isEmpty()) {
                    cur.copy(
                        loading = false,
                        error = "No route found between these places for ${d.mode.label.lowercase()}."
                    )
                } else {
                    cur.copy(
                        loading = false, routes = routes, selected = 0,
                        stepsOpen = false, error = null
                    )
                }
                // The camera fits the geometry of every alternative, not only the selected route,
                // whenever Bbox.of returns a box.
                val pts = routes.flatMap { it.geometry }
                Bbox.of(pts)?.let { camera.fit(it, fitInsets) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                directions = directions?.copy(
                    loading = false,
                    error = MapsApi.friendly(e, "directions") + " Live traffic is not available."
                )
            }
        }
    }

    // --- timeline ----------------------------------------------------------------------------
    fun pickDay(d: LocalDate) { day = d; loadDay() }
    /**
     * Example: shiftDay(-1) moves to the previous day and reloads it.
     */
    fun shiftDay(by: Long) { day = day.plusDays(by); loadDay() }

    /**
     * Captures the day at call time so that a result for an older pick can be recognised on
     * arrival. The scrub is reset to 1f on each load.
     */
    fun loadDay() {
        val d = day
        scope.launch {
            dayLoading = true; dayError = null; scrub = 1f
            try {
                val zone = ZoneId.systemDefault()
                // The bounds are the local midnights in the system zone, so a day with a
                // daylight-saving change spans 23 or 25 hours.
                val start = d.atStartOfDay(zone).toInstant().toEpochMilli()
                val end = d.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()
                // The points are dropped if another day has been picked while they were fetched.
                MapsApi.history(start, end).let { if (day == d) dayPoints = Trail.usable(it) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                dayPoints = emptyList()
                dayError = MapsApi.friendly(e, "your location history")
            }
            dayLoading = false
        }
    }

    /**
     * Writes the camera's current state under "camera", which the constructor decodes again,
     * falling back to CameraState.DEFAULT when decoding gives null.
     */
    fun saveCamera() {
        store.put("camera", camera.state.encode())
    }

    companion object {
        /** Widest view, in nautical miles, at which flights are fetched. */
        const val FLIGHTS_MAX_NM = 340.0
    }
}
