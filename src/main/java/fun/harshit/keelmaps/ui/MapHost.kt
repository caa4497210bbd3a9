package `fun`.harshit.keelmaps.ui

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import android.content.Context
import `fun`.harshit.keelmaps.ui.map.MapTap
import `fun`.harshit.keelmaps.ui.map.Viewport
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.AppTheme
import app.ui.MotionSpecs
import `fun`.harshit.keelmaps.MapsEnv
import `fun`.harshit.keelmaps.data.MapStyles
import `fun`.harshit.keelmaps.data.MapsApi
import `fun`.harshit.keelmaps.data.Trail
import `fun`.harshit.keelmaps.ui.map.MapController
import `fun`.harshit.keelmaps.ui.map.Palette
import `fun`.harshit.keelmaps.ui.map.StyleEvent
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlin.jvm.internal.Ref
import net.HttpException
import org.maplibre.android.maps.MapLibreMapOptions
import org.maplibre.android.maps.MapView

/**
 * Hosts MapLibre and mirrors the model into it. Also loads the server's vector style.
 */
@Composable
fun MapHost(model: MapsModel, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // The MapView is created once and kept across recompositions.
    val mapView = remember {
        // Any failure while constructing the native view becomes null here instead of an
        // exception.
        runCatching {
            MapView(ctx, MapLibreMapOptions.createFromAttributes(ctx).textureMode(true)).apply {
                onCreate(null)
            }
        }.getOrNull()
    }

    // If the native map can't be created, report it instead of crashing.
    if (mapView == null) {
        LaunchedEffect(Unit) { model.tilesMissing = "The map could not start on this phone." }
        // Returning early skips the controller and every effect below, because none can work
        // without a view.
        return
    }

    // Created once, so model.camera is read only for the initial camera.
    val controller = remember { MapController(ctx, mapView, model.camera) }

    // Keep the native view attached to the screen's lifecycle.
    DisposableEffect(owner, mapView) {
        // The flag makes release() and onDestroy() run at most once for this effect, even if
        // ON_DESTROY reaches the observer again or the map leaves the screen before it.
        val released = Ref.BooleanRef()
        val observer = LifecycleEventObserver { _, e ->
            when (e) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                // The view resumes before the controller is marked active. On pause, the
                // controller is deactivated before the view pauses.
                Lifecycle.Event.ON_RESUME -> { mapView.onResume(); controller.setActive(true) }
                Lifecycle.Event.ON_PAUSE -> { controller.setActive(false); mapView.onPause() }
                Lifecycle.Event.ON_STOP -> {
                    // Save the camera before the native map stops.
                    model.saveCamera()
                    mapView.onStop()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    if (!released.element) {
                        released.element = true
                        controller.release()
                        mapView.onDestroy()
                    }
                }
                else -> {}
            }
        }
        // Forward the OS's memory pressure signals to the map.
        val memCb = object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {}
            override fun onLowMemory() { mapView.onLowMemory() }
            override fun onTrimMemory(level: Int) {
                // Trim levels numerically at or above RUNNING_CRITICAL, including the background
                // levels, are all treated as low memory.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) mapView.onLowMemory()
            }
        }
        ctx.registerComponentCallbacks(memCb)

        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
            // Leaving the composition while the activity lives ends the map as its destroy would.
            observer.onStateChanged(owner, Lifecycle.Event.ON_DESTROY)
            // Wrapped so a failed unregister cannot throw out of dispose.
            runCatching { ctx.unregisterComponentCallbacks(memCb) }
        }
    }

    // Repaint the map to the app palette whenever the theme changes.
    val colors = AppTheme.colors()
    // Keyed on each colour, so a new Palette is built only when one of them changes.
    val palette = remember(
        colors.land,
        colors.water,
        colors.park,
        colors.urban,
        colors.building,
        colors.minorRoad,
        colors.majorRoad,
        colors.rail,
        colors.accents,
    ) {
        Palette(
            colors.land.toArgb(),
            colors.water.toArgb(),
            colors.park.toArgb(),
            colors.urban.toArgb(),
            colors.building.toArgb(),
            colors.minorRoad.toArgb(),
            colors.majorRoad.toArgb(),
            colors.rail.toArgb(),
            colors.accents.map { it.toArgb() },
        )
    }
    SideEffect {
        controller.palette = palette
        controller.calm = MotionSpecs.isReducedMotion()
    }

    // ---- Wire callbacks ----
    SideEffect { MapCallThunk(controller, model).invoke() }

    // ---- Pick the base style that matches the current theme and load it ----
    val dark = colors.isDark
    val styleTick = model.styleTick
    // Keyed on theme and styleTick, so a change to either cancels any fetch in flight and restarts
    // the whole candidate search.
    LaunchedEffect(dark, styleTick) {
        model.tilesLoading = true
        model.tilesMissing = null
        // Each theme keeps its own last-good style, for example "style_true" for dark and
        // "style_false" for light.
        val styleKey = "style_$dark"
        val store = MapsEnv.store
        val persisted = store.get(styleKey)

        // Try the style that last loaded first, then the other candidates.
        val candidates = buildList {
            persisted?.let { add(it) }
            // The persisted key is filtered out here so it is not fetched twice.
            addAll(MapStyles.candidates(dark).filter { it != persisted })
        }
        var resolved: String? = null
        var lastError: Exception? = null
        for (key in candidates) {
            try {
                // Only accept a style document that has layers.
                val style = MapsEnv.api.getJson(key, false)
                if (style is JsonObject && style["layers"] != null) {
                    resolved = key
                    break
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                // On 401/403 stop trying further candidates.
                if (e is HttpException && (e.code == 401 || e.code == 403)) break
            }
        }

        // The auth message is shown only when the last error was 401 or 403. Candidates that
        // failed for other reasons, or had no layers, fall back to the generic message.
        if (resolved == null) {
            model.tilesLoading = false
            model.tilesMissing = (
                if (lastError is HttpException && (lastError.code == 401 || lastError.code == 403))
                    MapsApi.friendly(lastError, "map tiles")
                else "Map tiles are not set up on your server yet."
            )
        } else {
            // Saved so the next load tries this style first.
            store.put(styleKey, resolved)
            controller.loadStyle("https://tiles.example".plus(resolved))
        }
    }

    // Re-apply the visible layers when they change.
    LaunchedEffect(model.layers, model.tab) { controller.setVisible(model.layers, model.tab == Tab.Timeline) }
    LaunchedEffect(model.visited) { controller.setVisited(model.visited) }
    LaunchedEffect(model.saved) { controller.setSaved(model.saved) }
    LaunchedEffect(model.heat) { controller.setHeat(model.heat) }
    // Flights, ships and the route's ends carry their palette colours, so a new palette sends them again.
    LaunchedEffect(model.aircraft, palette) { controller.setAircraft(model.aircraft) }
    LaunchedEffect(model.vessels, palette) { controller.setVessels(model.vessels) }
    LaunchedEffect(model.clusters) { controller.setNews(model.clusters) }
    LaunchedEffect(model.me) { controller.setMe(model.me) }
    LaunchedEffect(model.selection) { controller.setPin((model.selection as? Selection.Pin)?.at) }
    LaunchedEffect(model.directions?.routes, model.directions?.selected) {
        val d = model.directions
        controller.setRoutes(d?.routes ?: emptyList(), d?.selected ?: 0)
    }
    LaunchedEffect(model.directions?.from, model.directions?.to, model.directions?.routes, palette) {
        val d = model.directions
        // getOrNull yields null endpoints when selected is outside the route list.
        val route = d?.routes?.getOrNull(d.selected)
        controller.setEndpoints(route?.geometry?.first(), route?.geometry?.last())
    }
    LaunchedEffect(model.tab, model.trail, model.dayPoints) {
        // Timeline shows the thinned points of the selected day; otherwise the live trail.
        val pts = if (model.tab == Tab.Timeline) Trail.thin(model.dayPoints, 6.0).map { it.point }
                  else model.trail.map { it.point }
        controller.setTrail(pts)
    }
    // Timeline scrub: show the part of the day up to the scrub time and move a marker.
    LaunchedEffect(model.tab, model.dayPoints, model.scrub) {
        if (model.tab == Tab.Timeline) {
            controller.setTrailDone(Trail.upTo(model.dayPoints, model.scrubTime).map { it.point })
            controller.setScrub(model.scrubPos)
        } else {
            controller.setTrailDone(emptyList())
            controller.setScrub(null)
        }
    }

    // The factory returns the remembered view, so the same instance stays attached across
    // recompositions.
    AndroidView(factory = { PhoneChromeFunction1(1, mapView).invoke(it) as MapView }, modifier = modifier.fillMaxSize())
}

// ---- The parts that the screens' Java pieces (MapCallThunk, MapEventFunction1, …) call ----

fun applyPalette(controller: MapController, palette: Palette): Any { controller.palette = palette; return Unit }

/** Hands the map's taps, moves, turns, style loads and tile trouble to the model. */
fun bindCallbacks(controller: MapController, model: MapsModel): Any {
    controller.onTap = { MapEventFunction1(model, 1).invoke(it) }
    controller.onViewport = { MapEventFunction1(model, 2).invoke(it) }
    controller.onBearing = { MapEventFunction1(model, 3).invoke(it) }
    controller.onStyle = { MapEventFunction1(model, 4).invoke(it) }
    controller.onTileTrouble = { MapEventFunction1(model, 5).invoke(it) }
    return Unit
}

fun onTap(model: MapsModel, tap: MapTap): Any = model.tap(tap)
fun onViewport(model: MapsModel, viewport: Viewport): Any = model.onViewport(viewport)
fun onBearing(model: MapsModel, bearing: Float): Any { model.bearing = bearing; return Unit }
fun onTileTrouble(model: MapsModel, trouble: Boolean): Any { model.tileTrouble = trouble; return Unit }

/** A loaded style lifts the cover; a failed one says so. */
fun onStyleEvent(model: MapsModel, event: StyleEvent): Any {
    model.tilesLoading = false
    model.tilesMissing = if (event is StyleEvent.Failed) "The map style could not be loaded from your server." else null
    return Unit
}

/** The map view, for AndroidView's factory. */
fun returnMapView(mapView: MapView, context: Context): Any = mapView

@Composable
fun renderMapHost(model: MapsModel, modifier: Modifier, changed: Int, rev: Int): Any = MapHost(model, modifier)

@Composable
fun recomposeMapHost(model: MapsModel, modifier: Modifier, changed: Int, rev: Int): Any = MapHost(model, modifier)
