/*
 * Wraps a MapLibre MapView so the app can draw overlays and react to the map without handling
 * MapLibre types directly. Each public setter turns app data into a GeoJSON FeatureCollection and
 * passes it to setSrc, which stores it in fcs and pushes it to the live style if one is loaded.
 * install rebuilds every source from fcs and re-adds every layer whenever a style finishes loading
 * or the palette changes. Camera commands arrive from CameraHolder once the map is ready and
 * either animate or jump, depending on calm. Camera moves, settled viewports, taps and load
 * failures go back out through the on* callbacks, while two Movers and a pulse animator run only
 * when active allows.
 */
package `fun`.harshit.keelmaps.ui.map

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.SystemClock
import android.view.animation.LinearInterpolator

import `fun`.harshit.keelmaps.data.Aircraft
import `fun`.harshit.keelmaps.data.Bbox
import `fun`.harshit.keelmaps.data.CameraCommand
import `fun`.harshit.keelmaps.data.CameraHolder
import `fun`.harshit.keelmaps.data.CameraState
import `fun`.harshit.keelmaps.data.HeatPoint
import `fun`.harshit.keelmaps.data.LatLon
import `fun`.harshit.keelmaps.data.MapLayer
import `fun`.harshit.keelmaps.data.Mark
import `fun`.harshit.keelmaps.data.MarkTweener
import `fun`.harshit.keelmaps.data.NewsCategory
import `fun`.harshit.keelmaps.data.NewsCluster
import `fun`.harshit.keelmaps.data.Route
import `fun`.harshit.keelmaps.data.SavedPlace
import `fun`.harshit.keelmaps.data.Vessel
import `fun`.harshit.keelmaps.data.VisitedPlace

import java.util.HashMap
import java.util.HashSet

import kotlin.math.max

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.HeatmapLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * Draws the map overlays and reports taps, camera moves and style events.
 */
class MapController(
    private val ctx: Context,
    private val view: MapView,
    private val camera: CameraHolder,
) {

    /**
     * Pixels per dp. dp() uses it for tap hit boxes, and MapImages uses it so icon bitmaps scale
     * with the screen; at density 2.0, dp(24f) is 48 px.
     */
    private val density = ctx.resources.displayMetrics.density
    private fun dp(v: Float) = v * density

    /**
     * Set once getMapAsync calls back. Every method that needs the map returns early while it is
     * null.
     */
    private var map: MapLibreMap? = null
    /**
     * Non-null only from a style's load callback until the next loadStyle call. While it is null,
     * layer() returns null, img does nothing, and setSrc only records data.
     */
    private var style: Style? = null
    /**
     * Holds a style URL requested before the map was ready. A later request overwrites an earlier
     * one, so only the newest URL is loaded.
     */
    private var pendingUrl: String? = null

    /**
     * The identity check ignores reassigning the same instance. A different instance, even with
     * equal colours, rebuilds all sources and layers if a style is loaded.
     */
    var palette: Palette = Palette(-7635722, -11870592, -678620, -13058568, -495247, -15988206, -1185288,
        -6646859, listOf(-7635722))
        set(p) {
            if (field === p) return
            field = p
            val s = style ?: return
            // Sources and layers are installed again with the new colours.
            install(s)
        }
    /**
     * All callbacks default to no-ops. onTap receives feature hits, route hits, plain points and
     * long presses.
     */
    var onTap: (MapTap) -> Unit = {}
    var onViewport: (Viewport) -> Unit = {}
    var onBearing: (Float) -> Unit = {}
    var onStyle: (StyleEvent) -> Unit = {}
    /**
     * Receives true on the third and each later load failure once a style is up. It receives false
     * when a render completes after failures, or when a new style load starts.
     */
    var onTileTrouble: (Boolean) -> Unit = {}

    /**
     * Holds the last collection given to each source id, kept even while no style exists. This
     * lets src recreate sources with their current data instead of empty ones.
     */
    private val fcs = HashMap<String, FeatureCollection>()

    /**
     * Holds the ids of images already added to the current style, so img adds each id at most
     * once. It is cleared whenever a style is dropped or reinstalled, so the images are added
     * again to the new style.
     */
    private val images = HashSet<String>()

    /**
     * Set by setMe. updatePulse requires it before a halo pulse may run.
     */
    private var hasMe = false

    /** When calm, camera commands jump instead of animating, and nothing pulses or tweens. */
    var calm = false
    /**
     * While false, Movers push their final frame at once and no halo pulse runs.
     */
    private var active = false
    /**
     * visibleLayers and timelineMode are kept so that applyVisibility can run again after install
     * adds fresh layers.
     */
    private var visibleLayers: Set<MapLayer> = emptySet()
    private var timelineMode = false
    private var pulse: ValueAnimator? = null
    /**
     * Counts load failures since the style loaded or since the last fully rendered frame.
     */
    private var tileErrors = 0
    /**
     * Kept so install can recreate the cluster images and news features for a new style.
     */
    private var newsClusters = emptyList<NewsCluster>()

    /**
     * Aircraft marks become point features. "id" and "k" serve handleTap, and "h" rotates the
     * icon. "c" is textLo when cls is 1 (setAircraft's on-ground flag) and info otherwise. The
     * colour is read from palette each time a frame is built.
     */
    private val flights = Movers(SRC_FLIGHTS) { m ->
        Feature.fromGeometry(Point.fromLngLat(m.lon, m.lat)).apply {
            addStringProperty("id", m.id); addStringProperty("k", "flight")
            addNumberProperty("h", m.heading)
            addStringProperty("c", hex(if (m.cls == 1) palette.textLo else palette.info))
        }
    }
    /**
     * Vessel colour is palette.seriesAt(cls), where setVessels fills cls with the vessel kind's
     * ordinal.
     */
    private val ships = Movers(SRC_SHIPS) { m ->
        Feature.fromGeometry(Point.fromLngLat(m.lon, m.lat)).apply {
            addStringProperty("id", m.id); addStringProperty("k", "ship")
            addNumberProperty("h", m.heading)
            addStringProperty("c", hex(palette.seriesAt(m.cls)))
        }
    }

    /**
     * Map setup waits for getMapAsync. The two view listeners below register at once, so failures
     * before the map is ready still count as style failures.
     */
    init {
        view.getMapAsync { m ->
            map = m
            m.uiSettings.apply {
                isCompassEnabled = false
                isLogoEnabled = false
                isAttributionEnabled = true
            }
            // Zoom is limited to the range 2.5 to 19.
            m.minZoomPreference = 2.5
            m.maxZoomPreference = 19.0
            // The camera target is kept inside this box.
            runCatching { m.setLatLngBoundsForCameraTarget(LatLngBounds.from(37.5, 98.0, 5.5, 67.0)) }
            m.uiSettings.isRotateGesturesEnabled = true
            m.uiSettings.isTiltGesturesEnabled = true

            // The map opens at the holder's current state rather than at a fixed default.
            val start = camera.state
            m.cameraPosition = CameraPosition.Builder()
                .target(LatLng(start.lat, start.lon))
                .zoom(start.zoom).bearing(start.bearing).tilt(start.tilt).build()

            // Runs on every camera frame. It reports the bearing and feeds the position back to
            // the holder, falling back to the start coordinates if the target is null. runCatching
            // keeps exceptions out of the map's listener loop.
            m.addOnCameraMoveListener {
                runCatching {
                    val c = m.cameraPosition
                    onBearing(c.bearing.toFloat())
                    camera.observed(CameraState(
                        c.target?.latitude ?: start.lat,
                        c.target?.longitude ?: start.lon,
                        c.zoom, c.bearing, c.tilt,
                    ))
                }
            }
            // Fires only when movement stops, so viewport reports come once per gesture or
            // animation rather than on every frame.
            m.addOnCameraIdleListener {
                runCatching { reportViewport(m) }
            }
            // Returning true marks the click as consumed.
            m.addOnMapClickListener { ll ->
                handleTap(m, ll)
                true
            }
            // A long press is reported as plain coordinates, with no feature hit test.
            m.addOnMapLongClickListener { ll ->
                onTap(MapTap.LongPress(LatLon(ll.latitude, ll.longitude))); true
            }

            // A style could have been requested before the map was ready.
            pendingUrl?.let { pendingUrl = null; loadStyle(it) }
            // Camera commands sent before the map was ready wait in the holder until now.
            camera.attach { apply(it) }
        }

        // While no style is loaded (first load or a reload), any failure is reported as a style
        // failure, with an empty message if none is given. Once a style is loaded, failures count
        // as tile errors instead.
        view.addOnDidFailLoadingMapListener { message ->
            if (style == null) onStyle(StyleEvent.Failed(message ?: ""))
            else {
                tileErrors++
                if (tileErrors >= 3) onTileTrouble(true)
            }
        }
        // The first completely rendered frame after any failures resets the count and reports
        // recovery once.
        view.addOnDidFinishRenderingMapListener { rendered ->
            if (rendered && tileErrors > 0) { tileErrors = 0; onTileTrouble(false) }
        }
    }

    /** Inactive: no halo pulse and no mover animation. */
    fun setActive(on: Boolean) {
        // Turning this off also stops the movers mid-tween; their sources keep the last pushed
        // frame. Turning it on does not restart them; the next set call does.
        active = on
        updatePulse()
        if (!on) { flights.stop(); ships.stop() }
    }

    /**
     * Before the map is ready, the URL is only parked in pendingUrl.
     */
    fun loadStyle(url: String) {
        val m = map ?: run { pendingUrl = url; return }
        // With style null, setSrc, img and layer do nothing on the map, though setSrc still
        // records data in fcs. The callback's install then restores everything. Load failures in
        // this window count as style failures, and any tile trouble of the old style is over.
        style = null; images.clear(); if (tileErrors > 0) { tileErrors = 0; onTileTrouble(false) }
        // style is assigned before install because img and setSrc need it. runCatching lets Loaded
        // still be reported if adding some layer throws.
        m.setStyle(Style.Builder().fromUri(url)) { s ->
            style = s
            runCatching { install(s) }
            onStyle(StyleEvent.Loaded)
        }
    }

    /**
     * idx is the route's position in the input list, which handleTap reports back. The stable sort
     * puts sel-0 routes first in input order: with three routes and selected = 1, the order is idx
     * 0, 2, 1. An out-of-range selected leaves every route at sel 0.
     */
    fun setRoutes(routes: List<Route>, selected: Int) =
        setSrc(SRC_ROUTES, fc(routes.mapIndexed { i, r ->
            Feature.fromGeometry(line(r.geometry)).apply {
                addNumberProperty("idx", i); addNumberProperty("sel", if (i == selected) 1 else 0)
            }
        }.sortedBy { (it.getNumberProperty("sel") ?: 0).toInt() })) // unselected beneath

    /**
     * Emits at most two features, coloured ok for the start and bad for the end. Colours are
     * stored as hex strings that l-ends reads through toColor; a null endpoint is left out.
     */
    fun setEndpoints(from: LatLon?, to: LatLon?) = setSrc(SRC_ENDS, fc(listOfNotNull(
        from?.let { Feature.fromGeometry(pt(it)).apply { addStringProperty("c", hex(palette.ok)) } },
        to?.let { Feature.fromGeometry(pt(it)).apply { addStringProperty("c", hex(palette.bad)) } },
    )))

    /**
     * Each point carries its weight as "w", which the heat layer maps through stops at 0, 1 and
     * 20.
     */
    fun setHeat(points: List<HeatPoint>) = setSrc(SRC_HEAT, fc(points.map {
        Feature.fromGeometry(pt(it.point)).apply { addNumberProperty("w", it.weight) }
    }))

    /**
     * A cluster of one uses the per-category image that install adds. Larger clusters use
     * count-specific images made on demand, and img skips counts already added to this style.
     * Without a style, images are skipped but the clusters and features are still recorded.
     */
    fun setNews(clusters: List<NewsCluster>) {
        newsClusters = clusters
        clusters.forEach { c ->
            val name = if (c.count == 1) "news-${c.top.category.ordinal}" else MapImages.clusterName(c.count)
            if (c.count > 1) img(name) { MapImages.cluster(density, palette.accent, c.count) }
        }
        setSrc(SRC_NEWS, fc(clusters.map { c ->
            val name = if (c.count == 1) "news-${c.top.category.ordinal}" else MapImages.clusterName(c.count)
            Feature.fromGeometry(pt(c.point)).apply {
                addStringProperty("id", c.key); addStringProperty("k", "news")
                addStringProperty("icon", name)
            }
        }))
    }

    /**
     * handleTap reports saved places by their "id".
     */
    fun setSaved(places: List<SavedPlace>) = setSrc(SRC_SAVED, fc(places.map {
        Feature.fromGeometry(pt(it.point)).apply {
            addStringProperty("id", it.id); addStringProperty("k", "saved")
        }
    }))

    /**
     * "n" holds the visit count. l-visited interpolates its radius from 7 px at 1 visit to 18 px
     * at 60 visits.
     */
    fun setVisited(places: List<VisitedPlace>) = setSrc(SRC_VISITED, fc(places.map {
        Feature.fromGeometry(pt(it.point)).apply {
            addStringProperty("id", it.id); addStringProperty("k", "visited")
            addNumberProperty("n", it.visits)
        }
    }))

    /**
     * A GeoJSON LineString needs at least two positions, so a shorter trail is sent as an empty
     * collection.
     */
    fun setTrail(points: List<LatLon>) =
        setSrc(SRC_TRAIL, if (points.size < 2) empty() else fc(listOf(Feature.fromGeometry(line(points)))))

    /**
     * The timeline's lit span follows the same two-point rule as the full trail.
     */
    fun setTrailDone(points: List<LatLon>) =
        setSrc(SRC_TRAIL_DONE, if (points.size < 2) empty() else fc(listOf(Feature.fromGeometry(line(points)))))

    /**
     * A null position clears the scrub cursor.
     */
    fun setScrub(p: LatLon?) = setSrc(SRC_SCRUB, fc(listOfNotNull(p?.let { Feature.fromGeometry(pt(it)) })))

    /**
     * A null position clears the previewed pin.
     */
    fun setPin(p: LatLon?) = setSrc(SRC_PIN, fc(listOfNotNull(p?.let { Feature.fromGeometry(pt(it)) })))

    /** Our own location, drawn with a pulsing halo. */
    fun setMe(p: LatLon?) {
        // hasMe must be set before updatePulse runs so the pulse starts or stops with the mark.
        hasMe = p != null
        setSrc(SRC_ME, if (p == null) empty() else fc(listOf(Feature.fromGeometry(pt(p)))))
        updatePulse()
    }

    /**
     * Both values are stored first, so install can reapply them to layers it creates later.
     */
    fun setVisible(layers: Set<MapLayer>, timeline: Boolean) {
        visibleLayers = layers; timelineMode = timeline
        applyVisibility()
    }

    /**
     * A missing heading becomes 0. cls is 1 for aircraft on the ground and 0 otherwise, which
     * selects the colour in flights.
     */
    fun setAircraft(list: List<Aircraft>) = flights.set(list.map { a ->
        Mark(a.id, a.point.lat, a.point.lon, a.heading ?: 0.0, if (a.onGround) 1 else 0)
    })

    /**
     * The vessel's bearing drives icon rotation, and its kind's ordinal picks the series colour.
     */
    fun setVessels(list: List<Vessel>) = ships.set(list.map { Mark(it.id, it.point.lat, it.point.lon, it.bearing, it.kind.ordinal) })

    /**
     * Without a style every show call finds no layer and does nothing. Route, endpoint, pin and
     * own-location layers are not switched here, so they keep the visibility they were created
     * with.
     */
    private fun applyVisibility() {
        val v = visibleLayers
        show("l-heat", v.contains(MapLayer.Heat))
        show("l-trail", v.contains(MapLayer.Trail) || timelineMode) // the timeline shows the trail regardless
        show("l-trail-case", v.contains(MapLayer.Trail) || timelineMode)
        // Dimmed in timeline mode, beneath the lit span.
        layer("l-trail")?.setProperties(PropertyFactory.lineOpacity(if (timelineMode) 0.4f else 0.9f))
        show("l-trail-done", timelineMode)
        show("l-scrub", timelineMode)
        show("l-visited", v.contains(MapLayer.Places))
        show("l-saved", v.contains(MapLayer.Places))
        show("l-flights", v.contains(MapLayer.Flights))
        show("l-ships", v.contains(MapLayer.Ships))
        show("l-news", v.contains(MapLayer.News))
    }

    /**
     * Detaches from the camera holder and stops the movers and the halo pulse.
     */
    fun release() {
        camera.detach()
        flights.stop(); ships.stop()
        pulse?.cancel(); pulse = null
    }

    // ── Style + images ────────────────────────────────────────────────────────
    private fun install(s: Style) {
        val p = palette // snapshot — a layer never reads two palettes

        // Adding a layer or source with an id that already exists fails, so a palette reinstall
        // needs them removed first. Layers go before sources because a source still used by a
        // layer cannot be removed. runCatching covers a fresh style, where none of them exist.
        for (l in LAYERS) runCatching { s.removeLayer(l) }
        for (src in SOURCES) runCatching { s.removeSource(src) }

        // plane, ship and pin are added as SDF images so that iconColor can tint them. The news
        // images are drawn in the palette's category colours.
        images.clear()
        img("plane", sdf = true) { MapImages.plane(density) }
        img("ship", sdf = true) { MapImages.ship(density) }
        img("pin", sdf = true) { MapImages.pin(density) }
        NewsCategory.entries.forEach { c ->
            img("news-${c.ordinal}") { MapImages.news(density, newsColor(c)) }
        }

        // Each source is recreated from fcs, so data sent while no style existed appears now.
        for (src in SOURCES) src(s, src)
        // The news marks restored above need their cluster images in this style too.
        setNews(newsClusters)

        // Heatmap over the "w" weight: transparent, then info, accent, warn and bad.
        s.addLayer(
            HeatmapLayer("l-heat", SRC_HEAT).withProperties(
                PropertyFactory.heatmapWeight(Expression.interpolate(Expression.linear(),
                    Expression.toNumber(Expression.get("w")), Expression.stop(0, 0f), Expression.stop(1, 0.4f), Expression.stop(20, 1f))),
                PropertyFactory.heatmapIntensity(Expression.interpolate(Expression.linear(),
                    Expression.zoom(), Expression.stop(0, 0.6f), Expression.stop(15, 2.2f))),
                PropertyFactory.heatmapRadius(Expression.interpolate(Expression.linear(),
                    Expression.zoom(), Expression.stop(0, 6f), Expression.stop(10, 22f), Expression.stop(16, 48f))),
                PropertyFactory.heatmapOpacity(0.85f),
                PropertyFactory.heatmapColor(Expression.interpolate(Expression.linear(),
                    Expression.heatmapDensity(),
                    Expression.stop(0, Expression.rgba(0, 0, 0, 0)),
                    Expression.stop(0.2, Expression.color(p.info and 0x00FFFFFF or 0x66000000)),
                    Expression.stop(0.5, Expression.color(p.accent)),
                    Expression.stop(0.8, Expression.color(p.warn)),
                    Expression.stop(1, Expression.color(p.bad)),
                )),
            ),
        )

        // Unselected routes, beneath the selection.
        s.addLayer(LineLayer("l-route-alt", SRC_ROUTES).withProperties(
            PropertyFactory.lineColor(p.textLo), PropertyFactory.lineWidth(6f),
            PropertyFactory.lineOpacity(0.8f), PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
        ).apply { setFilter(Expression.eq(Expression.toNumber(Expression.get("sel")), Expression.literal(0))) })

        // The selected route: a case under it, then the fill.
        s.addLayer(LineLayer("l-route-case", SRC_ROUTES).withProperties(
            PropertyFactory.lineColor(p.ink), PropertyFactory.lineWidth(11f),
            PropertyFactory.lineOpacity(0.9f), PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
        ).apply { setFilter(Expression.eq(Expression.toNumber(Expression.get("sel")), Expression.literal(1))) })
        // The fill is 7 px wide over the 11 px ink case, which leaves a 2 px rim on each side.
        // Both layers are filtered to sel 1.
        s.addLayer(LineLayer("l-route", SRC_ROUTES).withProperties(
            PropertyFactory.lineColor(p.accent), PropertyFactory.lineWidth(7f),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
        ).apply { setFilter(Expression.eq(Expression.toNumber(Expression.get("sel")), Expression.literal(1))) })

        // The trail: a case beneath, then the fill.
        s.addLayer(LineLayer("l-trail-case", SRC_TRAIL).withProperties(
            PropertyFactory.lineColor(p.ink), PropertyFactory.lineWidth(8f),
            PropertyFactory.lineOpacity(0.6f), PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
        ))
        // The fill is 4 px over an 8 px case. applyVisibility later lowers its opacity to 0.4 in
        // timeline mode.
        s.addLayer(LineLayer("l-trail", SRC_TRAIL).withProperties(
            PropertyFactory.lineColor(p.info), PropertyFactory.lineWidth(4f),
            PropertyFactory.lineOpacity(0.9f), PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
        ))

        // The timeline's lit span, drawn over the dimmed full trail.
        s.addLayer(LineLayer("l-trail-done", SRC_TRAIL_DONE).withProperties(
            PropertyFactory.lineColor(p.accent), PropertyFactory.lineWidth(6f),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
        ))

        // Visited places — radius grows with the visit count.
        s.addLayer(CircleLayer("l-visited", SRC_VISITED).withProperties(
            PropertyFactory.circleColor(p.info), PropertyFactory.circleOpacity(0.9f),
            PropertyFactory.circleStrokeColor(p.textHi), PropertyFactory.circleStrokeWidth(2f),
            PropertyFactory.circleRadius(Expression.interpolate(Expression.linear(),
                Expression.toNumber(Expression.get("n")), Expression.stop(1, 7f), Expression.stop(60, 18f))),
        ))
        // The bottom anchor puts the pin's tip on the point. Allowing overlap and ignoring
        // placement keeps collision detection from dropping pins.
        s.addLayer(SymbolLayer("l-saved", SRC_SAVED).withProperties(
            PropertyFactory.iconImage("pin"), PropertyFactory.iconColor(p.accent),
            PropertyFactory.iconHaloColor(p.ink), PropertyFactory.iconHaloWidth(1f),
            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true),
        ))

        // Picked endpoints.
        s.addLayer(CircleLayer("l-ends", SRC_ENDS).withProperties(
            PropertyFactory.circleColor(Expression.toColor(Expression.get("c"))),
            PropertyFactory.circleRadius(8f), PropertyFactory.circleStrokeColor(p.textHi),
            PropertyFactory.circleStrokeWidth(3f),
        ))

        // The image name comes from each feature's "icon" property, set by setNews. That image
        // must already be in the style for the mark to draw.
        s.addLayer(SymbolLayer("l-news", SRC_NEWS).withProperties(
            PropertyFactory.iconImage(Expression.get("icon")),
            PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true),
        ))
        // Map rotation alignment keeps the heading relative to north when the map is rotated.
        // Ships sit just beneath flights.
        s.addLayer(SymbolLayer("l-ships", SRC_SHIPS).withProperties(
            PropertyFactory.iconImage("ship"), PropertyFactory.iconRotate(Expression.toNumber(Expression.get("h"))),
            PropertyFactory.iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
            PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true),
            PropertyFactory.iconColor(Expression.toColor(Expression.get("c"))),
            PropertyFactory.iconHaloColor(p.ink), PropertyFactory.iconHaloWidth(1.2f),
        ))
        // Flights are added after ships, so aircraft draw above vessels and win overlapping tap
        // hit tests first.
        s.addLayer(SymbolLayer("l-flights", SRC_FLIGHTS).withProperties(
            PropertyFactory.iconImage("plane"), PropertyFactory.iconRotate(Expression.toNumber(Expression.get("h"))),
            PropertyFactory.iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
            PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true),
            PropertyFactory.iconColor(Expression.toColor(Expression.get("c"))),
            PropertyFactory.iconHaloColor(p.ink), PropertyFactory.iconHaloWidth(1.2f),
        ))

        // The scrub cursor and the previewed pin sit above everything but our own mark.
        s.addLayer(CircleLayer("l-scrub", SRC_SCRUB).withProperties(
            PropertyFactory.circleColor(p.info), PropertyFactory.circleRadius(9f),
            PropertyFactory.circleStrokeColor(p.textHi), PropertyFactory.circleStrokeWidth(3f),
        ))
        // The previewed pin uses the same SDF image as saved places, tinted bad with a textHi
        // halo.
        s.addLayer(SymbolLayer("l-pin", SRC_PIN).withProperties(
            PropertyFactory.iconImage("pin"), PropertyFactory.iconColor(p.bad),
            PropertyFactory.iconHaloColor(p.textHi), PropertyFactory.iconHaloWidth(1f),
            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true),
        ))
        // A radius of 18 px at 0.25 opacity is the steady halo. While the pulse runs, it
        // overwrites both values on every frame.
        s.addLayer(CircleLayer("l-me-halo", SRC_ME).withProperties(
            PropertyFactory.circleColor(p.info), PropertyFactory.circleOpacity(0.25f),
            PropertyFactory.circleRadius(18f),
        ))
        // Added last, so the own-location dot draws above everything.
        s.addLayer(CircleLayer("l-me", SRC_ME).withProperties(
            PropertyFactory.circleColor(p.info), PropertyFactory.circleRadius(8f),
            PropertyFactory.circleStrokeColor(p.textHi), PropertyFactory.circleStrokeWidth(3f),
        ))

        // Fresh layers start visible and without a pulse. These calls restore the chosen
        // visibility and restart the halo for the new l-me-halo layer.
        applyVisibility(); updatePulse()
    }

    /**
     * Without a style, the id is not recorded, so a later call made with a style still adds it.
     * make runs only when the image is actually added. If addImage throws, the id stays recorded
     * and is not retried until images is cleared.
     */
    private fun img(id: String, sdf: Boolean = false, make: () -> Bitmap) {
        val s = style ?: return
        if (!images.add(id)) return
        runCatching { s.addImage(id, make(), sdf) }
    }

    // ── Overlay funnel ────────────────────────────────────────────────────────
    private fun setSrc(id: String, fc: FeatureCollection) {
        // The store happens even when no style exists, which is what lets install restore the data
        // later.
        fcs[id] = fc
        runCatching { style?.getSourceAs<GeoJsonSource>(id)?.setGeoJson(fc) }
    }

    /**
     * Sets a layout visibility property; a missing layer is ignored.
     */
    private fun show(id: String, on: Boolean) =
        layer(id)?.setProperties(PropertyFactory.visibility(if (on) Property.VISIBLE else Property.NONE))

    // ── Camera ────────────────────────────────────────────────────────────────
    private fun apply(command: CameraCommand) {
        // Commands arriving before the map exists are ignored here; runCatching swallows
        // exceptions from a command.
        val m = map ?: return
        runCatching {
            when (command) {
                is CameraCommand.FlyTo -> {
                    val c = m.cameraPosition
                    // With no zoom given, the map zooms in to at least 13: from zoom 10 it goes to
                    // 13, and at 16 it stays at 16. Bearing and tilt are kept.
                    val zoom = command.zoom?.toDouble() ?: max(c.zoom, 13.0)
                    animate(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                        .target(LatLng(command.lat, command.lon)).zoom(zoom)
                        .bearing(c.bearing).tilt(c.tilt).build()))
                }
                is CameraCommand.Fit -> {
                    val b = command.box
                    // Only when both spans are under 1e-5 degrees does the fit become a fly-to at
                    // zoom 15. A box that is thin in just one direction is still fitted with its
                    // padding.
                    if (b.latSpan < 1e-5 && b.lonSpan < 1e-5) {
                        // A degenerate bbox (one point) is a flyTo with a zoom.
                        apply(CameraCommand.FlyTo(b.centre.lat, b.centre.lon, zoom = 15.0))
                    } else {
                        animate(CameraUpdateFactory.newLatLngBounds(
                            LatLngBounds.from(b.maxLat, b.maxLon, b.minLat, b.minLon),
                            command.pad.left, command.pad.top, command.pad.right, command.pad.bottom))
                    }
                }
                // Only the bearing changes; target, zoom and tilt stay.
                CameraCommand.ResetNorth -> animate(CameraUpdateFactory.bearingTo(0.0))
            }
        }
    }

    /**
     * Calm mode jumps the camera; otherwise the move animates over 900 ms.
     */
    private fun animate(u: CameraUpdate) {
        val m = map ?: return
        if (calm) m.moveCamera(u) else m.animateCamera(u, 900)
    }

    /**
     * Cancelling first guarantees that at most one pulse animator exists.
     */
    private fun updatePulse() {
        pulse?.cancel(); pulse = null
        // Calm mode or inactive: a steady halo, not a moving thing.
        if (!active || !hasMe || calm || style == null) return
        // Loops every 2.2 s. The radius grows from 14 to 36 px while opacity falls from 0.32 to 0;
        // at t = 0.5 the radius is 25 px and opacity is 0.16.
        pulse = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2200; repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                runCatching {
                    val t = it.animatedValue as Float
                    layer("l-me-halo")?.setProperties(
                        PropertyFactory.circleRadius(14f + 22f * t),
                        PropertyFactory.circleOpacity(0.32f * (1f - t)),
                    )
                }
            }
            start()
        }
    }

    // ── Taps ──────────────────────────────────────────────────────────────────
    private fun handleTap(m: MapLibreMap, ll: LatLng) {
        // The hit box is a 48 dp square centred on the tap. Layers are tried in list order, so a
        // flight beats a ship, news, saved or visited mark in the same box. Only features carrying
        // "id" count as hits.
        val px = m.projection.toScreenLocation(ll)
        val rect = RectF(px.x - dp(24f), px.y - dp(24f), px.x + dp(24f), px.y + dp(24f))
        for ((layerId, kind) in listOf("l-flights" to "flight", "l-ships" to "ship",
                                       "l-news" to "news", "l-saved" to "saved", "l-visited" to "visited")) {
            // A hidden layer is skipped. A layer missing from the style yields null here, which is
            // not NONE, so it is still queried.
            if (layer(layerId)?.visibility?.value == Property.NONE) continue
            val hits = runCatching { m.queryRenderedFeatures(rect, layerId) }.getOrNull()
            val hit = hits?.firstOrNull { f -> f.hasProperty("id") }
            if (hit != null) { onTap(MapTap.Feature(kind, hit.getStringProperty("id"))); return }
        }
        // Route lines are hit with a smaller box than marks.
        val routeHits = runCatching { m.queryRenderedFeatures(RectF(
            px.x - dp(14f), px.y - dp(14f), px.x + dp(14f), px.y + dp(14f)), "l-route-alt") }.getOrNull()
        // Only l-route-alt is queried, with a 28 dp box, so a tap on the selected route falls
        // through to a plain point tap.
        val hitRoute = routeHits?.firstOrNull { f -> f.hasProperty("idx") }
        // idx is stored as a GeoJSON number, so it comes back as a Number and is converted with
        // toInt.
        if (hitRoute != null) { onTap(MapTap.Route(hitRoute.getNumberProperty("idx").toInt())); return }
        // A tap that hits nothing is reported as plain coordinates.
        onTap(MapTap.Point(LatLon(ll.latitude, ll.longitude)))
    }

    // ── Viewport report ───────────────────────────────────────────────────────
    /** Reports the visible box, zoom, centre and bearing once the camera settles. */
    private fun reportViewport(m: MapLibreMap) {
        // The box comes from the visible region's bounds. A box that Bbox rejects as not sane is
        // dropped, and a null camera target also ends the call without a report.
        val vr = m.projection.visibleRegion
        val camera = m.cameraPosition
        val bb = vr.latLngBounds
        // Bbox takes south, west, north, east, in that order.
        val box = Bbox(bb.latitudeSouth, bb.longitudeWest, bb.latitudeNorth, bb.longitudeEast)
        if (!box.sane) return
        onViewport(Viewport(box, camera.zoom, LatLon(camera.target?.latitude ?: return, camera.target?.longitude ?: return),
            camera.bearing))
    }

    // ── Geometry helpers ──────────────────────────────────────────────────────
    private fun pt(p: LatLon) = Point.fromLngLat(p.lon, p.lat)
    /**
     * pt builds positions in GeoJSON longitude-then-latitude order.
     */
    private fun line(g: List<LatLon>) = LineString.fromLngLats(g.map { pt(it) })
    private fun fc(fs: List<Feature>) = FeatureCollection.fromFeatures(fs)
    private fun empty() = FeatureCollection.fromFeatures(emptyList())
    /**
     * Masking drops the alpha byte, so -1 (0xFFFFFFFF) becomes "#FFFFFF" and any alpha in the
     * palette colour is ignored.
     */
    private fun hex(c: Int) = "#%06X".format(0xFFFFFF and c)
    private fun layer(id: String): Layer? = style?.getLayer(id)

    /**
     * A source whose data was never set starts empty.
     */
    private fun src(s: Style, id: String) {
        s.addSource(GeoJsonSource(id, fcs[id] ?: empty()))
    }

    /**
     * These constants match the literal ids that install, applyVisibility and handleTap use inside
     * this class.
     */
    companion object {
        const val L_ENDS = "l-ends"
        const val L_FLIGHTS = "l-flights"
        const val L_HEAT = "l-heat"
        const val L_ME = "l-me"
        const val L_ME_HALO = "l-me-halo"
        const val L_NEWS = "l-news"
        const val L_PIN = "l-pin"
        const val L_ROUTE = "l-route"
        const val L_ROUTE_ALT = "l-route-alt"
        const val L_ROUTE_CASE = "l-route-case"
        const val L_SAVED = "l-saved"
        const val L_SCRUB = "l-scrub"
        const val L_SHIPS = "l-ships"
        const val L_TRAIL = "l-trail"
        const val L_TRAIL_CASE = "l-trail-case"
        const val L_TRAIL_DONE = "l-trail-done"
        const val L_VISITED = "l-visited"
        const val SRC_ENDS = "s-ends"
        const val SRC_FLIGHTS = "s-flights"
        const val SRC_HEAT = "s-heat"
        const val SRC_ME = "s-me"
        const val SRC_NEWS = "s-news"
        const val SRC_PIN = "s-pin"
        const val SRC_ROUTES = "s-routes"
        const val SRC_SAVED = "s-saved"
        const val SRC_SCRUB = "s-scrub"
        const val SRC_SHIPS = "s-ships"
        const val SRC_TRAIL = "s-trail"
        const val SRC_TRAIL_DONE = "s-trail-done"
        const val SRC_VISITED = "s-visited"

        /**
         * install removes and re-adds every source in this list; a source missing from it would be
         * neither cleared nor recreated.
         */
        val SOURCES = listOf(SRC_HEAT, SRC_ROUTES, SRC_TRAIL, SRC_TRAIL_DONE, SRC_VISITED, SRC_SAVED,
            SRC_ENDS, SRC_NEWS, SRC_SHIPS, SRC_FLIGHTS, SRC_SCRUB, SRC_PIN, SRC_ME)

        // Bottom to top, in the order install adds them.
        val LAYERS = listOf("l-heat", "l-route-alt", "l-route-case", "l-route",
            "l-trail-case", "l-trail", "l-trail-done", "l-visited", "l-saved",
            "l-ends", "l-news", "l-ships", "l-flights", "l-scrub",
            "l-pin", "l-me-halo", "l-me")
    }

    /** The series colour of a news category. */
    fun newsColor(c: NewsCategory) = palette.seriesAt(c.ordinal)

    /**
     * One mover kind: eases its marks toward the latest targets, driving one
     * source. Frames are pushed at most every 60 ms, and always at the end.
     */
    inner class Movers(val srcId: String, val feature: (Mark) -> Feature) {
        // last holds the uptime of the last frame this mover pushed. It persists across set calls,
        // so throttling continues across restarts.
        private val tween = MarkTweener()
        private var anim: ValueAnimator? = null
        private var last = 0L

        // New targets are set before the old animation is cancelled. With calm on, no style, no
        // marks, or inactive, the final frame is pushed at once.
        fun set(marks: List<Mark>) {
            tween.setTargets(marks)
            anim?.cancel()
            if (calm || style == null || marks.isEmpty() || !active) push(tween.frame(1f))
            else {
                // Runs 1400 ms linearly. Intermediate frames are pushed no closer than 60 ms
                // apart, about 23 in all, and the frame at fraction 1 is always pushed.
                anim = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1400
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val now = SystemClock.uptimeMillis()
                        val f = it.animatedFraction
                        if (f >= 1f || now - last >= 60) { last = now; push(tween.frame(f)) }
                    }
                }.also { it.start() }
            }
        }

        // Builds features through the kind's feature lambda, so colours reflect the palette at
        // push time.
        fun push(m: List<Mark>) {
            setSrc(srcId, fc(m.map { feature(it) }))
        }

        // The source keeps whatever frame was pushed last.
        fun stop() { anim?.cancel(); anim = null }
    }
}
