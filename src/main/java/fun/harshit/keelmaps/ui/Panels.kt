/*
 * Fills the maps bottom sheet with composable bodies and supplies the plain functions that those
 * bodies' buttons end up calling. Each sheet reads its state from MapsModel (or a Directions or
 * Selection passed in) and draws exactly one branch of a `when`: an error, a loading state, an
 * empty hint or the content. The page functions for planes, ships and news clusters look the
 * selected item up again in the model's live lists on every composition, so an item that has
 * dropped out of view shows a "no longer in view" line instead. The one-line functions near the
 * end each forward to a single MapsModel member, camera call or state write and return the result,
 * or Unit, typed as Any. The haptic wrappers give feedback before they run their action, and the
 * link openers report failure with a toast.
 */
package `fun`.harshit.keelmaps.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.ui.AppTheme
import app.ui.ButtonVariant
import app.ui.ComposeComponents
import app.ui.LocalToaster
import app.ui.SpacingTokens
import app.ui.flowGroup
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.UiSettings
import `fun`.harshit.keelmaps.data.Bbox
import `fun`.harshit.keelmaps.data.Fmt
import `fun`.harshit.keelmaps.data.LatLon
import `fun`.harshit.keelmaps.data.NewsItem
import `fun`.harshit.keelmaps.data.SavedPlace
import `fun`.harshit.keelmaps.data.SearchHit
import java.time.LocalDate
import `fun`.harshit.keelmaps.data.Trail
import `fun`.harshit.keelmaps.data.TravelMode

/*
 * The bodies of the bottom sheet (and of the wide pane): search results, directions, the page of
 * what is selected, the timeline of a day and the saved places. Each reads the model and calls its
 * actions; the rows come from the split-out pieces (SearchResultsContent, DirectionsEndpoints, …).
 */

@Composable
private fun Title(text: String) = Text(text, color = AppTheme.tokens.onSurface, style = AppTheme.tokens.typography.title)

/**
 * Wraps the buttons in a full-width flowGroup, so a row of actions that is too wide for the screen
 * can continue on a new line.
 */
@Composable
private fun Actions(content: @Composable () -> Unit) =
    flowGroup(Modifier.fillMaxWidth(), content = content)

/** Search results, or that a search is running, failed or found nothing. */
@Composable
fun ColumnScope.SearchSheet(model: MapsModel) {
    // Copied into a local so that the `error != null` check smart-casts; a property read through
    // another object cannot be smart-cast.
    val error = model.searchError
    // Order matters: an error wins even when results exist. The spinner shows only while the
    // result list is empty, so a new search that is running keeps the old results on screen until
    // it finishes.
    when {
        error != null -> ComposeComponents.errorState(error, onAction = { PanelsThunk(model, 4).invoke() }, title = "Search did not work")
        model.searching && model.results.isEmpty() -> ComposeComponents.loadingState(message = "Searching")
        // The query is trimmed, so a search for "  cafe " is reported as "cafe".
        model.results.isEmpty() -> ComposeComponents.hintText("No places match \"${model.query.trim()}\".")
        else -> SearchResultsContent(model).invoke()
    }
}

/** From and To, the travel mode, the routes with their steps, and swap and close. */
@Composable
fun ColumnScope.DirectionsSheet(model: MapsModel, directions: Directions, onSearchFor: (SearchFor) -> Unit) {
    // The view is read during composition because the route rows' click lambdas pass it on to
    // ViewThunk later, when they run.
    val view = LocalView.current
    DirectionsEndpoints(directions, onSearchFor).invoke()
    // The travel mode chips are drawn inside a chipGroup that sits between the endpoints and the
    // Swap and Close buttons.
    ComposeComponents.chipGroup { MapsHomeFunction2(model, 0, 4).invoke(currentComposer, 0) }
    Actions {
        ComposeComponents.textButton("Swap", { PanelsThunk(model, 8).invoke() })
        ComposeComponents.textButton("Close", { PanelsThunk(model, 9).invoke() })
    }
    // This is a local for the same smart-cast reason as in SearchSheet.
    val error = directions.error
    // Unlike SearchSheet, loading is checked before the error here, so a stale error is hidden
    // while new routes are being fetched.
    when {
        directions.loading -> ComposeComponents.loadingState(message = "Finding routes")
        error != null -> ComposeComponents.hintText(error)
        else -> {
            // Each title joins duration and distance after dropping blank parts; if the distance
            // formats as blank, only the duration shows, with no separator. The leading number is
            // i + 1, so the first route reads 1, and the row whose index equals `selected` gets
            // the "Selected" label.
            directions.routes.forEachIndexed { i, route ->
                ComposeComponents.listRow(
                    title = listOf(Fmt.duration(route.durationS), Fmt.distance(route.distanceM)).filter { it.isNotBlank() }.joinToString("  ·  "),
                    subtitle = route.summary.ifBlank { null },
                    leading = { IntPairFunction2(i + 1, 0, 0).invoke(currentComposer, 0) },
                    trailing = if (i == directions.selected) { { Text("Selected", color = AppTheme.tokens.primary) } } else null,
                    onClick = { ViewThunk(view, { model.selectRoute(i) }, 2).invoke() },
                )
            }
            // getOrNull covers a `selected` index that is out of range, for example after the
            // route list shrinks; in that case neither the Steps button nor the steps are drawn.
            directions.routes.getOrNull(directions.selected)?.let { route ->
                if (route.steps.isNotEmpty()) {
                    // The button label follows `stepsOpen`, and the step list below is drawn only
                    // while it is open.
                    ComposeComponents.textButton(if (directions.stepsOpen) "Hide steps" else "Steps", { PanelsThunk(model, 20).invoke() })
                    if (directions.stepsOpen) RouteStepsContent(route, model).invoke()
                }
            }
        }
    }
}

/** The page of what is selected: a pin, a plane, a ship or a group of news stories. */
@Composable
fun ColumnScope.SelectionSheet(model: MapsModel, selection: Selection) {
    // The context, view and toaster are captured here because the button lambdas below run outside
    // composition, where they cannot read composition locals.
    val context = LocalContext.current
    val view = LocalView.current
    val toaster = LocalToaster.current
    when (selection) {
        is Selection.Pin -> {
            // Whether the pin is saved is decided by its coordinates, `selection.at`. That value
            // picks both the icon and the Save or Unsave label.
            val saved = model.isSaved(selection.at)
            // A saved place's pin icon takes the accent.
            ComposeComponents.listRow(
                title = selection.name,
                subtitle = if (selection.fixed) "Finding the address…" else selection.address.ifBlank { selection.at.pretty() },
                leading = if (saved) ComposableSingletonsPanels.lambda3 else ComposableSingletonsPanels.lambda2,
                onClick = null,
            )
            Actions {
                // The label flips on `saved`; after toggleSave, the next composition reads isSaved
                // again and shows the other label.
                ComposeComponents.actionButton(if (saved) "Unsave" else "Save", { ViewThunk(view, { model.toggleSave(selection) }, 0).invoke() }, type = ButtonVariant.Tonal)
                ComposeComponents.actionButton("Directions", { MapCallThunk(model, 7, selection).invoke() })
            }
            Actions {
                // This receives the context and toaster so that a missing maps app can be reported
                // with a toast.
                ComposeComponents.textButton("Open in maps", { NewsPageThunk(context, selection, toaster, 2).invoke() })
                ComposeComponents.textButton("Close", { PanelsThunk(model, 16).invoke() })
            }
        }
        is Selection.Plane -> PlaneFunction2(model, selection, 0, 1).invoke(currentComposer, 0)
        is Selection.Ship -> ShipFunction2(model, selection, 0, 1).invoke(currentComposer, 0)
        is Selection.NewsGroup -> NewsGroupFunction2(model, selection, 0, 0).invoke(currentComposer, 0)
    }
}

/** The day's track: the day with previous, next and a picker, and a scrubber through the day. */
@Composable
fun ColumnScope.TimelineSheet(model: MapsModel) {
    // The open state of the date picker lives only in this sheet's composition and not in the
    // model, so it resets whenever the sheet leaves the composition.
    val pickingState = remember { mutableStateOf(false) }
    val picking by pickingState
    // The title uses the first recorded point's time, or, when the day has no points, midnight of
    // model.day in the system zone. The title therefore still names the chosen day while it is
    // loading or empty.
    val start = model.dayPoints.firstOrNull()?.atMs ?: model.day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
    Title(Fmt.day(start))
    Actions {
        ComposeComponents.textButton("Previous day", { PanelsThunk(model, 5).invoke() })
        ComposeComponents.textButton("Pick a day", { MapsHomeThunk(pickingState, 1).invoke() })
        // Next day is enabled only while model.day is before today's date in the system zone, so
        // the user cannot step into the future.
        ComposeComponents.textButton("Next day", { PanelsThunk(model, 6).invoke() }, enabled = model.day < java.time.LocalDate.now())
    }
    if (picking) {
        // Dismissing and confirming both close the picker. Confirming also passes the chosen date
        // on to MapEventFunction1.
        ComposeComponents.datePickerField({ MapsHomeThunk(pickingState, 2).invoke() }, { MapsHomeThunk(pickingState, 2).invoke(); MapEventFunction1(model, 10).invoke(it) }, model.day, "Show")
    }
    val error = model.dayError
    when {
        model.dayLoading -> ComposeComponents.loadingState(message = "Loading the day")
        // The error is checked after loading, so a reload hides the old error until it finishes.
        error != null -> ComposeComponents.errorState(error, onAction = { PanelsThunk(model, 7).invoke() }, title = "No track")
        model.dayPoints.isEmpty() -> ComposeComponents.hintText("No track was recorded this day.")
        else -> {
            // `done` holds the points up to the scrub time, so the hint reads, for example, "2 km
            // so far · 5 km in all" for the same day's points.
            val done = Trail.upTo(model.dayPoints, model.scrubTime)
            ComposeComponents.timeOfDaySlider(model.scrub, { MapEventFunction1(model, 9).invoke(it) }, Fmt.clock(model.scrubTime))
            ComposeComponents.hintText(
                listOf(Fmt.distance(Trail.distanceM(done)) + " so far", Fmt.distance(Trail.distanceM(model.dayPoints)) + " in all")
                    .joinToString("  ·  "),
            )
        }
    }
}

/** The saved places as tiles; a tap flies there. */
@Composable
fun ColumnScope.SavedTiles(model: MapsModel) {
    val view = LocalView.current
    Title("Saved places")
    ComposeComponents.chipGroup {
        // Each saved place gets one tonal button, in the order of model.saved.
        model.saved.forEach { place ->
            ComposeComponents.actionButton(place.name, { ViewThunk(view, { MapCallThunk(model, 8, place).invoke() }, 1).invoke() }, type = ButtonVariant.Tonal)
        }
    }
}

// ---- The pages and actions that the screens' Java pieces (PlaneFunction2, PanelsThunk, …) call ----

/** A live thing's page: its title and facts, or that it has left the view; then Close. */
@Composable
private fun LivePage(title: String?, facts: List<Pair<String, String>>, gone: String, onClose: () -> Unit): Any {
    // A null title means the live item was not found, and the `gone` message replaces the title
    // and the facts.
    if (title == null) {
        ComposeComponents.hintText(gone)
    } else {
        Title(title)
        ComposeComponents.keyValueList(facts, columns = 2)
    }
    ComposeComponents.textButton("Close", onClose)
    // This returns Unit typed as Any so that callers which take an Any result can use the page.
    return Unit
}

/** The page of a flight. */
@Composable
fun planePageAt(model: MapsModel, plane: Selection.Plane, index: Int): Any {
    // The plane is matched by id in the current aircraft list, so a plane that has left that list
    // makes `a` null and shows the gone message.
    val a = model.aircraft.firstOrNull { it.id == plane.id }
    return LivePage(
        a?.run { callsign.ifBlank { icao24.uppercase() } },
        a?.run {
            // listOfNotNull drops each fact whose source is missing or blank. The altitude row
            // appears only when altM is set, and then reads "On the ground" if onGround is true.
            // "Seen" is always present. A blank callsign falls back to the upper-cased icao24 as
            // the title.
            listOfNotNull(
                altM?.let { "Altitude" to if (onGround) "On the ground" else Fmt.altitude(it) },
                speedMs?.let { "Speed" to Fmt.speedKmh(it) },
                heading?.let { "Heading" to "${it.toInt()}° ${Fmt.compass(it)}" },
                country.takeIf { it.isNotBlank() }?.let { "Country" to it },
                registration.takeIf { it.isNotBlank() }?.let { "Registration" to it },
                aircraftType.takeIf { it.isNotBlank() }?.let { "Type" to it },
                "Seen" to Fmt.ago(updatedMs),
            )
        }.orEmpty(),
        "This flight is no longer in view.",
    ) { PanelsThunk(model, 10).invoke() }
}

/** The flight's page drawn again (the restart of [planePageAt]). */
@Composable
fun planePageAgain(model: MapsModel, plane: Selection.Plane, index: Int): Any = planePageAt(model, plane, index)

/** The page of a ship. */
@Composable
fun shipPageAt(model: MapsModel, ship: Selection.Ship, index: Int): Any {
    // The ship is looked up by id in the current vessels list. A blank name shows as "MMSI "
    // followed by the number, and Heading is always listed because `bearing` is not nullable.
    val v = model.vessels.firstOrNull { it.id == ship.id }
    return LivePage(
        v?.run { name.ifBlank { "MMSI $mmsi" } },
        v?.run {
            listOfNotNull(
                type.takeIf { it.isNotBlank() }?.let { "Type" to it },
                speedKn?.let { "Speed" to Fmt.speedKnots(it) },
                "Heading" to "${bearing.toInt()}° ${Fmt.compass(bearing)}",
                destination.takeIf { it.isNotBlank() }?.let { "Bound for" to it },
                "Seen" to Fmt.ago(updatedMs),
            )
        }.orEmpty(),
        "This ship is no longer in view.",
    ) { PanelsThunk(model, 17).invoke() }
}

@Composable
fun shipPageAgain(model: MapsModel, ship: Selection.Ship, index: Int): Any = shipPageAt(model, ship, index)

/** The stories of a news cluster. */
@Composable
fun newsPageAt(model: MapsModel, group: Selection.NewsGroup, index: Int): Any {
    // The cluster is matched by key in the current list. When it is gone, only the hint and Close
    // are drawn.
    val cluster = model.clusters.firstOrNull { it.key == group.key }
    if (cluster == null) {
        ComposeComponents.hintText("These stories are no longer in view.")
    } else {
        // A single story is titled by its place, or "News" when the place is blank; three stories
        // read "3 stories".
        Title(if (cluster.count == 1) cluster.top.place.ifBlank { "News" } else "${cluster.count} stories")
        NewsClusterContent(cluster, LocalContext.current, LocalToaster.current).invoke()
    }
    ComposeComponents.textButton("Close", { PanelsThunk(model, 13).invoke() })
    return Unit
}

@Composable
fun newsPageAgain(model: MapsModel, group: Selection.NewsGroup, index: Int): Any = newsPageAt(model, group, index)

/** A step's number, with the flags of its call. */
@Composable
fun stepNumberAt(number: Int, changed: Int): Any = StepNumber(number)

/** From and To with the travel modes: the head of the directions. */
@Composable
fun directionsHeadAt(model: MapsModel, changed: Int): Any {
    // Without active directions this draws nothing and returns Unit.
    val directions = model.directions ?: return Unit
    DirectionsModeChips(TravelMode.entries, directions, model).invoke()
    return Unit
}

/** A row of actions. */
@Composable
fun groupAt(content: @Composable () -> Unit, changed: Int): Any = Actions(content)

@Composable
fun timelineSheetAt(sheet: ColumnScope, model: MapsModel, changed: Int): Any = with(sheet) { TimelineSheet(model) }

@Composable
fun searchSheetAt(sheet: ColumnScope, model: MapsModel, changed: Int): Any = with(sheet) { SearchSheet(model) }

@Composable
fun savedTilesAt(sheet: ColumnScope, model: MapsModel, changed: Int): Any = with(sheet) { SavedTiles(model) }

/**
 * Each of these passes the model's current query, unchanged, to runSearch.
 */
fun runSearchQuery(model: MapsModel): Any = model.runSearch(model.query)
/**
 * The day moves through shiftDay, with -1 for back and 1 for forward.
 */
fun shiftDayBack(model: MapsModel): Any = model.shiftDay(-1)
fun shiftDayForward(model: MapsModel): Any = model.shiftDay(1)
fun loadTimelineDay(model: MapsModel): Any = model.loadDay()
fun swapDirections(model: MapsModel): Any = model.swap()
fun closeDirectionsAt(model: MapsModel): Any = model.closeDirections()
fun clearPlaneSelection(model: MapsModel): Any = model.clearSelection()
fun dismissPlaneSelection(model: MapsModel): Any = model.clearSelection()
fun dismissNewsSelection(model: MapsModel): Any = model.clearSelection()
fun clearNewsSelection(model: MapsModel): Any = model.clearSelection()
fun clearNewsPanel(model: MapsModel): Any = model.clearSelection()
fun clearPlaceSelection(model: MapsModel): Any = model.clearSelection()
fun clearShipSelection(model: MapsModel): Any = model.clearSelection()
fun clearShipPanel(model: MapsModel): Any = model.clearSelection()
/**
 * Switching to Places is a plain assignment to model.tab, which returns Unit.
 */
fun showPlacesTab(model: MapsModel): Any { model.tab = Tab.Places; return Unit }
fun routeFromNow(model: MapsModel): Any = model.routeNow()
fun toggleRouteSteps(model: MapsModel): Any = model.toggleSteps()
/**
 * These only write true or false into the given state, and both return Unit.
 */
fun setTimelineOpen(state: MutableState<Boolean>): Any { state.value = true; return Unit }
fun hideTimelineSheet(state: MutableState<Boolean>): Any { state.value = false; return Unit }
fun onPickFromPlace(onPick: (SearchFor) -> Unit): Any = onPick(SearchFor.From)
fun onPickToPlace(onPick: (SearchFor) -> Unit): Any = onPick(SearchFor.To)
fun selectTravelMode(model: MapsModel, mode: TravelMode): Any = model.setMode(mode)
/**
 * Flies the camera to the step at a fixed zoom of 16.5.
 */
fun flyToStepLocation(model: MapsModel, at: LatLon): Any = model.camera.flyTo(at, 16.5)
fun chooseSearchResult(model: MapsModel, hit: SearchHit): Any = model.chooseHit(hit)
/**
 * Fits the box inside model.fitInsets, so the padding that the sheet takes up is kept clear.
 */
fun zoomToBbox(model: MapsModel, box: Bbox): Any = model.camera.fit(box, model.fitInsets)
/**
 * The pin becomes a named Endpoint with its point. isMe keeps its default of false.
 */
fun startDirectionsTo(model: MapsModel, pin: Selection.Pin): Any = model.startDirections(Endpoint(pin.name, pin.at))
fun flyToSavedPlace(model: MapsModel, place: SavedPlace): Any = model.flyToSaved(place)
/**
 * The scrub position is stored directly, and the timeline reads it back through model.scrub on the
 * next composition.
 */
fun scrubTo(model: MapsModel, position: Float): Any { model.scrub = position; return Unit }
fun pickTimelineDay(model: MapsModel, day: LocalDate): Any = model.pickDay(day)

/** A light tap on the phone, then the action: for buttons, tiles and routes. */
fun hapticThenInvokeAction(view: View, onAction: () -> Unit): Any { ComposeComponents.performHaptic(view); return onAction() }
/**
 * This wrapper uses LONG_PRESS feedback, while the route wrapper below uses VIRTUAL_KEY; the
 * general wrapper above goes through ComposeComponents.performHaptic.
 */
fun placeTileHaptic(view: View, onAction: () -> Unit): Any { view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS); return onAction() }
fun hapticThenInvokeRoute(view: View, onAction: () -> Unit): Any { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); return onAction() }

/** Opens a story's link, or says that it has none. */
fun openNewsItem(context: Context, item: NewsItem, toaster: UiSettings): Any =
    if (!openLink(context, item.url)) toaster.showToast("This story has no link to open", null, null) else Unit
/**
 * This delegates to openNewsItem unchanged.
 */
fun openStoryLink(context: Context, item: NewsItem, toaster: UiSettings): Any = openNewsItem(context, item, toaster)

/** Hands the pin to the phone's other maps app, or says that there is none. */
fun openPinInMaps(context: Context, pin: Selection.Pin, toaster: UiSettings): Any {
    // The geo URI centres on the point and queries "lat,lon(name)". The name is encoded so that
    // spaces or parentheses in it cannot break the label.
    val geo = Uri.parse("geo:${pin.at.lat},${pin.at.lon}?q=${pin.at.lat},${pin.at.lon}(${Uri.encode(pin.name)})")
    // runCatching catches any failure to start the activity, including when no app handles geo,
    // and shows the toast instead.
    return runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, geo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        .getOrElse { toaster.showToast("No other maps app is installed", null, null) }
}

/** The directions in a sheet, with its search for a start or a destination. */
@Composable
fun directionsSheetAt(sheet: ColumnScope, model: MapsModel, directions: Directions, onSearchFor: (SearchFor) -> Unit, changed: Int): Any =
    with(sheet) { DirectionsSheet(model, directions, onSearchFor) }
