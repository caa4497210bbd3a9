/*
 * The root Compose screen for maps waits for a token, then builds a MapsModel and wires location
 * tracking, the permission prompt, deep links, connectivity, a tile-load timeout and per-layer
 * refresh loops into it before drawing the scaffold and map. Data flows one way: callbacks and
 * effects write fields on the model, and recomposition reads those fields back, restarting any
 * effects keyed on them. Loops starts one Loop per overlay layer, each bound to the lifecycle and
 * to the viewport revision. onBack closes open UI one piece at a time, in a fixed priority order.
 */
package `fun`.harshit.keelmaps.ui

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import permission.PermissionsContract
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import `fun`.harshit.keelmaps.MapsEnv
import `fun`.harshit.keelmaps.MapsNav
import `fun`.harshit.keelmaps.MapsLink
import `fun`.harshit.keelmaps.data.Bbox
import `fun`.harshit.keelmaps.data.LatLon
import `fun`.harshit.keelmaps.data.LayerStatus
import `fun`.harshit.keelmaps.data.MapLayer
import app.net.ConnectivityCallback
import app.net.ConnectivityMonitor
import app.ui.ComposeComponents
import app.ui.LocalToaster
import app.ui.rememberWindowSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@Composable
fun MapsHome() {
    // Resolve the token off the main thread when none is set yet.
    var ready by remember { mutableStateOf(MapsEnv.token != null) }
    LaunchedEffect(Unit) {
        if (MapsEnv.token == null) withContext(Dispatchers.IO) { MapsEnv.resolveToken() }
        ready = true
    }
    if (!ready) {
        ComposeComponents.loadingState(Modifier.fillMaxSize(), "Signing in")
        // Returning here skips every remember call below, so they first run on the recomposition
        // after ready turns true and the model is never built before the token step ends.
        return
    }
    val ctx = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val toaster = LocalToaster.current
    // The model receives this composition's scope, which is cancelled when MapsHome leaves the
    // tree.
    val model = remember { MapsModel(scope) }
    // Widths of 600 or more select the scaffold's wide layout.
    val wide = rememberWindowSize().width >= 600

    // Location tracking: fixes feed the model, the tracker follows the lifecycle.
    val tracker = remember {
        LocationTracker(ctx) { loc -> onLocation(model, loc) }
    }
    var showPermissionPrompt by remember { mutableStateOf(false) }
    var flyAfterGrant by remember { mutableStateOf(false) }
    val permLauncher = rememberLauncherForActivityResult(
        PermissionsContract(),
    ) { res ->
        val granted = res.values.any { it }
        if (granted) {
            tracker.start()
            // The flag makes the effect keyed on model.me fly to the next fix, even when a camera
            // move is pending.
            flyAfterGrant = true
        } else {
            toaster.showToast("Location stays off. You can still search and browse the map.", null, null)
        }
    }
    DisposableEffect(lifecycle) { trackLocationLifecycle(lifecycle, tracker, this) }
    // Fly to the user on first fix after a grant, and auto once even without grant.
    LaunchedEffect(model.me, flyAfterGrant) {
        val m = model.me ?: return@LaunchedEffect
        // Without the grant flag, the automatic fly happens at most once, and only when zoomed out
        // below 6 with no queued camera move: at zoom 3 it flies to 14.5, at zoom 10 the camera
        // stays put.
        if (flyAfterGrant || (!model.followedOnce && model.camera.state.zoom < 6 && !model.camera.hasPending)) {
            model.followedOnce = true
            flyAfterGrant = false
            model.camera.flyTo(m, 14.5)
        }
    }

    // "My location": ask for permission first, otherwise fly to the last fix or wait for one.
    val locate: () -> Unit = {
        if (!tracker.hasPermission()) {
            showPermissionPrompt = true
        } else {
            // A disabled provider only adds a warning; tracking still starts, so a fix can arrive
            // once the user turns location on.
            if (!tracker.providersOn()) {
                toaster.showToast("Turn on location in your phone settings", null, null)
            }
            tracker.start()
            val me = model.me
            if (me != null) {
                model.camera.flyTo(me, 15.5)
            } else {
                // With no fix yet, the flag hands the fly over to the effect that watches
                // model.me.
                flyAfterGrant = true
                toaster.showToast("Finding your position", null, null)
            }
        }
    }

    // Deep links.
    val nav = MapsNav
    LaunchedEffect(nav.pending) {
        when (val p = nav.pending) {
            is MapsLink.Point -> {
                model.tab = Tab.Map
                model.dropPin(p.at, p.name)
                model.camera.flyTo(p.at, 15.5)
            }
            is MapsLink.Search -> {
                model.tab = Tab.Map
                model.query = p.q
                model.searchOpen = true
                model.runSearch(p.q)
            }
            null -> {}
        }
        // Clearing pending means each link is handled once; the effect is keyed on nav.pending, so
        // the null write restarts it and it falls through the null branch.
        nav.pending = null
    }

    // Timeout fallback for the map load: if tiles are still loading after 25 s, report it.
    LaunchedEffect(model.tilesLoading, model.styleTick) {
        if (!model.tilesLoading) return@LaunchedEffect
        delay(25_000)
        // The timeout message is written only if no other message about missing tiles is already
        // set.
        if (model.tilesLoading && model.tilesMissing == null) {
            model.tilesLoading = false
            model.tilesMissing = "The map is taking too long to load from your server."
        }
    }

    val online by ConnectivityMonitor.online.collectAsState()

    // Start watching connectivity once; if that fails, assume we are online.
    LaunchedEffect(ctx) {
        // The lock and the started flag make registration run once per process, even if several
        // compositions launch this effect.
        synchronized(ConnectivityMonitor) {
            if (!ConnectivityMonitor.started) {
                ConnectivityMonitor.started = true
                runCatching {
                    val manager = ctx.applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val caps = manager.getNetworkCapabilities(manager.activeNetwork)
                    ConnectivityMonitor.state.value =
                        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    manager.registerDefaultNetworkCallback(ConnectivityCallback())
                }.onFailure {
                    // started stays true after a failure, so registration is never retried.
                    ConnectivityMonitor.state.value = true
                }
            }
        }
    }

    // Timeline loads the day and auto-fits to the day's points.
    if (model.tab == Tab.Timeline) {
        // This effect exists only while the Timeline tab is shown, so loadDay runs again each time
        // the tab is entered.
        LaunchedEffect(Unit) {
            model.loadDay()
        }
        LaunchedEffect(model.dayPoints) {
            val track = model.dayPoints.map { it.point }
            // The day's track bounds are enlarged by 1.2 for a margin; when Bbox.of returns null,
            // the camera does not move.
            Bbox.of(track)?.let { model.camera.fit(it.scaled(1.2), model.fitInsets) }
        }
    }

    Loops(model)

    // Back is intercepted only while onBack has something to close; otherwise the system handles
    // it.
    BackHandler(
        enabled = model.directions != null || model.selection != null || model.searchOpen ||
            model.tab != Tab.Map,
    ) { onBack(model) }

    MapsScaffold(model = model, wide = wide, online, locate) { inner ->
        MapHost(model, inner)
    }

    // Explain location use before the system permission dialog.
    if (showPermissionPrompt) {
        ComposeComponents.permissionPrompt(
            onDismiss = { showPermissionPrompt = false },
            onContinue = {
                showPermissionPrompt = false
                permLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ),
                )
            },
            "Not now",
            "Keel Maps uses your phone's location only while the app is open, " +
                "to show you on the map and to start directions from where you are. " +
                "It is not sent anywhere and nothing runs in the background.",
            false,
            null,
        )
    }
}

// Overlay refresh loops per layer.
@Composable
private fun Loops(model: MapsModel) {
    // Flights, ships and news are viewport-bound; places, trail and heat refresh on their timer
    // alone.
    Loop(model, MapLayer.Flights, 12_000, true) { model.refreshFlights() }
    Loop(model, MapLayer.Ships, 15_000, true) { model.refreshShips() }
    Loop(model, MapLayer.News, 120_000, true) { model.refreshNews() }
    Loop(model, MapLayer.Places, 600_000, false) { model.refreshPlaces() }
    Loop(model, MapLayer.Trail, 300_000, false) { model.refreshTrail() }
    Loop(model, MapLayer.Heat, 900_000, false) { model.refreshHeat() }
}

// Refreshes a layer while it is on and the screen is started; viewport-bound layers
// also refresh soon after the viewport moves.
@Composable
private fun Loop(
    model: MapsModel,
    layer: MapLayer,
    intervalMs: Long,
    byViewport: Boolean,
    refresh: suspend () -> Unit,
) {
    val on = layer in model.layers
    val owner = LocalLifecycleOwner.current
    LaunchedEffect(on) {
        if (!on) return@LaunchedEffect
        // repeatOnLifecycle cancels the loop at ON_STOP and restarts it from the top at ON_START,
        // so a refresh runs as soon as the screen returns.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (true) {
                // Viewport-bound layers skip refreshing until a viewport exists, but still wait
                // for it to change.
                if (model.viewport != null || !byViewport) refresh()
                // rev is read after refresh, so a move during a slow refresh ends the next wait at
                // once.
                val rev = model.viewportRev
                var wait = intervalMs
                // Back off while the layer's source is unavailable.
                if (model.status[layer] is LayerStatus.Unavailable) wait *= 8
                val moved = if (byViewport) {
                    // The wait ends early when viewportRev changes; on timeout the block returns
                    // null, so only a move adds the 700 ms settle delay.
                    withTimeoutOrNull(wait) {
                        snapshotFlow { model.viewportRev }.first { it != rev }
                        true
                    }
                } else {
                    delay(wait)
                    null
                }
                // Let the viewport settle before refreshing.
                if (moved == true) delay(700)
            }
        }
    }
}

/**
 * Each back press closes one thing, in the order search, directions, selection, then any non-map
 * tab; closing search also clears the query and resets the search target to Place.
 */
fun onBack(model: MapsModel): Any {
    when {
        model.searchOpen -> { model.searchOpen = false; model.query = ""; model.searchFor = SearchFor.Place }
        model.directions != null -> model.closeDirections()
        model.selection != null -> model.clearSelection()
        model.tab != Tab.Map -> model.tab = Tab.Map
        else -> {}
    }
    return Unit
}

// ---- The parts that the screens' Java pieces (MapsHomeThunk, MapCallThunk, …) call ----

fun dismissPrompt(state: MutableState<Boolean>): Any { state.value = false; return Unit }

/** Closes the explanation and asks the system for location. */
fun onPermissionPrompt(launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, state: MutableState<Boolean>): Any {
    state.value = false
    return launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
}

/** A location fix becomes the user's position on the map. */
fun onLocation(model: MapsModel, location: Location): Any {
    model.me = LatLon(location.latitude, location.longitude)
    model.meAccuracy = location.accuracy
    return Unit
}

/** Tracks location while the screen is started. */
fun trackLocationLifecycle(owner: LifecycleOwner, tracker: LocationTracker, scope: DisposableEffectScope): DisposableEffectResult {
    val obs = LifecycleEventObserver { _, e ->
        when (e) {
            Lifecycle.Event.ON_START -> tracker.start()
            Lifecycle.Event.ON_STOP -> tracker.stop()
            else -> {}
        }
    }
    owner.lifecycle.addObserver(obs)
    return scope.onDispose {
        owner.lifecycle.removeObserver(obs)
        // Stopping here as well covers leaving composition without an ON_STOP event.
        tracker.stop()
    }
}

/** The home screen composed again, after a failure or a restart. */
@Composable
fun retryHome(changed: Int): Any = MapsHome()

@Composable
fun restartHome(changed: Int): Any = MapsHome()

@Composable
fun startLoops(model: MapsModel, changed: Int): Any = Loops(model)
