// Stand-in for MapLibre's map classes (org.maplibre.android.maps): a MapView that hands out a
// MapLibreMap, a camera that moves and reports by Web Mercator on the view's size, a Style that
// holds sources, layers and images, and queryRenderedFeatures over the features the sources hold.
// It draws no tiles: the view is one plain colour. Not MapLibre.
package org.maplibre.android.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.geometry.VisibleRegion
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.Source
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

class MapLibreMapOptions {
    var textureMode = false
        private set

    fun textureMode(on: Boolean) = apply { textureMode = on }

    companion object {
        /**
         * Ignores the context's XML attributes, which MapLibre reads into the options.
         */
        fun createFromAttributes(context: Context) = MapLibreMapOptions()
    }
}

class MapView(context: Context, val options: MapLibreMapOptions = MapLibreMapOptions()) : View(context) {
    fun interface OnDidFailLoadingMapListener { fun onDidFailLoadingMap(errorMessage: String?) }
    fun interface OnDidFinishRenderingMapListener { fun onDidFinishRenderingMap(fully: Boolean) }

    private val map = MapLibreMap(this)
    private var destroyed = false
    internal val failListeners = mutableListOf<OnDidFailLoadingMapListener>()
    internal val renderListeners = mutableListOf<OnDidFinishRenderingMapListener>()

    /**
     * Handles only tap, long press and one-finger drag; MapLibre's view also zooms on double tap
     * and pinch, and rotates and tilts.
     */
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean { map.click(e.x, e.y, long = false); return true }
        override fun onLongPress(e: MotionEvent) { map.click(e.x, e.y, long = true) }
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean { map.pan(dx, dy); return true }
    })

    /**
     * These lifecycle calls do nothing here, while MapLibre's start, pause and release its
     * renderer. Only onDestroy has an effect here: it stops later getMapAsync callbacks.
     */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onDestroy() { destroyed = true }

    /** Hands out the map once the view is ready, as MapLibre does, on the main thread. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { if (!destroyed) callback.onMapReady(map) }
    }

    fun addOnDidFailLoadingMapListener(l: OnDidFailLoadingMapListener) { failListeners += l }
    fun addOnDidFinishRenderingMapListener(l: OnDidFinishRenderingMapListener) { renderListeners += l }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && map.panning) map.settle()
        return handled || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(map.background)
    }
}

fun interface OnMapReadyCallback { fun onMapReady(map: MapLibreMap) }

class UiSettings {
    var isCompassEnabled = true
    var isLogoEnabled = true
    var isAttributionEnabled = true
    var isRotateGesturesEnabled = true
    var isTiltGesturesEnabled = true
}

class MapLibreMap internal constructor(private val view: MapView) {
    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMapClickListener { fun onMapClick(point: LatLng): Boolean }
    fun interface OnMapLongClickListener { fun onMapLongClick(point: LatLng): Boolean }

    val uiSettings = UiSettings()
    val projection = Projection(view) { cameraPosition }
    var minZoomPreference = 0.0
    var maxZoomPreference = 25.5
    private var targetBounds: LatLngBounds? = null
    private var style: Style? = null
    private val moveListeners = mutableListOf<OnCameraMoveListener>()
    private val idleListeners = mutableListOf<OnCameraIdleListener>()
    private val clickListeners = mutableListOf<OnMapClickListener>()
    private val longClickListeners = mutableListOf<OnMapLongClickListener>()
    private var position = CameraPosition(LatLng(0.0, 0.0), 1.0, 0.0, 0.0)
    internal var panning = false
    internal val background get() = style?.let { Color.rgb(0xEE, 0xF1, 0xEA) } ?: Color.rgb(0xD8, 0xDC, 0xD4)

    /** Setting the position moves the camera at once, as [moveCamera] does. */
    var cameraPosition: CameraPosition
        get() = position
        set(p) = moveCamera { p }

    fun setLatLngBoundsForCameraTarget(bounds: LatLngBounds?) { targetBounds = bounds; position = sane(position) }

    fun addOnCameraMoveListener(l: OnCameraMoveListener) { moveListeners += l }
    fun addOnCameraIdleListener(l: OnCameraIdleListener) { idleListeners += l }
    fun addOnMapClickListener(l: OnMapClickListener) { clickListeners += l }
    fun addOnMapLongClickListener(l: OnMapLongClickListener) { longClickListeners += l }

    fun moveCamera(update: CameraUpdate) {
        go(update)
        idleListeners.toList().forEach { it.onCameraIdle() }
    }

    /** Goes to the end of the move at once and reports idle when the animation would end. */
    fun animateCamera(update: CameraUpdate, durationMs: Int) {
        go(update)
        view.postDelayed({ idleListeners.toList().forEach { it.onCameraIdle() } }, durationMs.toLong())
    }

    private fun go(update: CameraUpdate) {
        position = sane(update.getCameraPosition(this))
        moveListeners.toList().forEach { it.onCameraMove() }
        view.invalidate()
    }

    /** Keeps the zoom within the preferences and the target within the bounds. */
    private fun sane(p: CameraPosition): CameraPosition {
        val b = targetBounds
        val t = p.target?.let { if (b == null) it else LatLng(it.latitude.coerceIn(b.latitudeSouth, b.latitudeNorth), it.longitude.coerceIn(b.longitudeWest, b.longitudeEast)) }
        return CameraPosition(t, p.zoom.coerceIn(minZoomPreference, maxZoomPreference), p.bearing, p.tilt)
    }

    /** Loads the style at the builder's URI and reports it loaded once the view has run, as MapLibre would. */
    fun setStyle(builder: Style.Builder, loaded: Style.OnStyleLoaded) {
        style = null
        view.post {
            val uri = builder.uri
            // Nothing is fetched: any URI of this shape loads an empty style, whereas MapLibre
            // downloads and parses the style and reports a failure when that fails.
            if (uri.isNullOrBlank() || !Regex("^(https?|file|asset)://.+").matches(uri)) {
                view.failListeners.toList().forEach { it.onDidFailLoadingMap("Cannot load the style at '$uri'") }
                return@post
            }
            val s = Style(uri)
            style = s
            loaded.onStyleLoaded(s)
            view.invalidate()
            view.renderListeners.toList().forEach { it.onDidFinishRenderingMap(true) }
            // Rendered and still: the camera is idle, as MapLibre reports after a style loads.
            idleListeners.toList().forEach { it.onCameraIdle() }
        }
    }

    /** Features of the named layers whose geometry falls within [box] on screen; hidden layers hold none. */
    fun queryRenderedFeatures(box: RectF, vararg layerIds: String): List<Feature> {
        // Returns the source's features as given, with their whole geometry; MapLibre returns
        // features taken from rendered tiles, which may be clipped or split.
        val s = style ?: return emptyList()
        return layerIds.flatMap { id ->
            val layer = s.getLayer(id) ?: return@flatMap emptyList()
            if (layer.visibility.value == Property.NONE) return@flatMap emptyList()
            val source = s.getSourceAs<GeoJsonSource>(layer.sourceId) ?: return@flatMap emptyList()
            // A symbol whose icon the style lacks is not drawn, as in MapLibre.
            source.features.filter { f -> layer.matches(f) && layer.icon(f)?.let { s.hasImage(it) } != false && projection.hits(f, box) }
        }
    }

    internal fun click(x: Float, y: Float, long: Boolean) {
        val at = projection.fromScreenLocation(PointF(x, y))
        if (long) longClickListeners.toList().any { it.onMapLongClick(at) }
        else clickListeners.toList().any { it.onMapClick(at) }
    }

    internal fun pan(dx: Float, dy: Float) {
        panning = true
        val c = projection.toScreenLocation(position.target ?: return)
        val t = projection.fromScreenLocation(PointF(c.x + dx, c.y + dy))
        go { CameraPosition(t, position.zoom, position.bearing, position.tilt) }
    }

    internal fun settle() {
        panning = false
        idleListeners.toList().forEach { it.onCameraIdle() }
    }
}

/** Screen pixels ↔ coordinates by Web Mercator (512 dp tiles), north up, on the view's size. */
class Projection internal constructor(private val view: View, private val camera: () -> CameraPosition) {
    private val density get() = view.resources.displayMetrics.density
    private val width get() = view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
    private val height get() = view.height.takeIf { it > 0 } ?: view.resources.displayMetrics.heightPixels
    private fun world(zoom: Double) = 512.0 * density * 2.0.pow(zoom)
    private fun x(lon: Double) = (lon + 180.0) / 360.0
    private fun y(lat: Double): Double {
        val s = sin(Math.toRadians(lat.coerceIn(-85.05112878, 85.05112878)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    /**
     * Bearing and tilt are ignored in both directions, unlike MapLibre's projection.
     */
    fun toScreenLocation(at: LatLng): PointF {
        val c = camera()
        val t = c.target ?: LatLng(0.0, 0.0)
        val w = world(c.zoom)
        return PointF(((x(at.longitude) - x(t.longitude)) * w + width / 2.0).toFloat(), ((y(at.latitude) - y(t.latitude)) * w + height / 2.0).toFloat())
    }

    fun fromScreenLocation(p: PointF): LatLng {
        val c = camera()
        val t = c.target ?: LatLng(0.0, 0.0)
        val w = world(c.zoom)
        val mx = x(t.longitude) + (p.x - width / 2.0) / w
        val my = y(t.latitude) + (p.y - height / 2.0) / w
        return LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * my)))), mx * 360.0 - 180.0)
    }

    val visibleRegion: VisibleRegion
        get() {
            val nw = fromScreenLocation(PointF(0f, 0f))
            val se = fromScreenLocation(PointF(width.toFloat(), height.toFloat()))
            return VisibleRegion(LatLngBounds.from(nw.latitude, se.longitude, se.latitude, nw.longitude))
        }

    internal fun framing(b: LatLngBounds, left: Int, top: Int, right: Int, bottom: Int, now: CameraPosition): CameraPosition {
        val dx = (x(b.longitudeEast) - x(b.longitudeWest)).coerceAtLeast(1e-9)
        val dy = (y(b.latitudeSouth) - y(b.latitudeNorth)).coerceAtLeast(1e-9)
        val w = (width - left - right).coerceAtLeast(1)
        val h = (height - top - bottom).coerceAtLeast(1)
        val zoom = log2(min(w / dx, h / dy) / (512.0 * density))
        val world = 512.0 * density * 2.0.pow(zoom)
        val mx = (x(b.longitudeWest) + x(b.longitudeEast)) / 2 - (left - right) / 2.0 / world
        val my = (y(b.latitudeNorth) + y(b.latitudeSouth)) / 2 - (top - bottom) / 2.0 / world
        return CameraPosition(LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * my)))), mx * 360.0 - 180.0), zoom, now.bearing, now.tilt)
    }

    internal fun hits(f: Feature, box: RectF): Boolean = when (val g = f.geometry()) {
        is Point -> toScreenLocation(LatLng(g.latitude(), g.longitude())).let { box.contains(it.x, it.y) }
        is LineString -> g.coordinates().zipWithNext().any { (a, b) ->
            val pa = toScreenLocation(LatLng(a.latitude(), a.longitude()))
            val pb = toScreenLocation(LatLng(b.latitude(), b.longitude()))
            (0..32).any { i -> box.contains(pa.x + (pb.x - pa.x) * i / 32f, pa.y + (pb.y - pa.y) * i / 32f) }
        }
        else -> false
    }
}

class Style internal constructor(val uri: String) {
    fun interface OnStyleLoaded { fun onStyleLoaded(style: Style) }

    class Builder {
        var uri: String? = null
            private set

        fun fromUri(uri: String) = apply { this.uri = uri }
    }

    private val sources = LinkedHashMap<String, Source>()
    private val layers = ArrayList<Layer>()
    private val images = HashMap<String, android.graphics.Bitmap>()

    fun addSource(source: Source) {
        // Throws IllegalArgumentException here, where MapLibre throws its
        // CannotAddSourceException.
        require(source.id !in sources) { "Source ${source.id} already exists" }
        sources[source.id] = source
    }

    fun removeSource(id: String): Boolean {
        if (layers.any { it.sourceId == id }) return false
        return sources.remove(id) != null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = sources[id] as? T

    fun addLayer(layer: Layer) {
        // Throws IllegalArgumentException here, where MapLibre throws its CannotAddLayerException.
        require(layers.none { it.id == layer.id }) { "Layer ${layer.id} already exists" }
        layers += layer
    }

    fun removeLayer(id: String): Boolean = layers.removeAll { it.id == id }

    fun getLayer(id: String): Layer? = layers.firstOrNull { it.id == id }

    /**
     * sdf is ignored; MapLibre treats such an image as a signed distance field that icon-color can
     * tint.
     */
    fun addImage(id: String, image: android.graphics.Bitmap, sdf: Boolean) { images[id] = image }

    internal fun hasImage(id: String) = id in images
}
