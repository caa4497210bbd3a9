package `fun`.harshit.keelmaps.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.AppTheme
import app.ui.ButtonVariant
import app.ui.ComposeComponents
import app.ui.LocalToaster
import app.ui.SpacingTokens
import `fun`.harshit.keelmaps.data.Fmt
import `fun`.harshit.keelmaps.data.Trail
import `fun`.harshit.keelmaps.data.TravelMode

/*
 * The bodies of the bottom sheet (and of the wide pane): search results, directions, the page of
 * what is selected, the timeline of a day and the saved places. Each reads the model and calls its
 * actions; the rows come from the split-out pieces (SearchResultsContent, DirectionsEndpoints, …).
 */

@Composable
private fun Title(text: String) = Text(text, color = AppTheme.tokens.onSurface, style = AppTheme.tokens.typography.title)

@Composable
private fun Actions(content: @Composable () -> Unit) =
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall)) { content() }

/** Search results, or that a search is running, failed or found nothing. */
@Composable
fun ColumnScope.SearchSheet(model: MapsModel) {
    val error = model.searchError
    when {
        error != null -> ComposeComponents.errorState(error, onAction = { model.runSearch(model.query) }, title = "Search did not work")
        model.searching && model.results.isEmpty() -> ComposeComponents.loadingState(message = "Searching")
        model.results.isEmpty() -> ComposeComponents.hintText("No places match \"${model.query.trim()}\".")
        else -> SearchResultsContent(model).invoke()
    }
}

/** From and To, the travel mode, the routes with their steps, and swap and close. */
@Composable
fun ColumnScope.DirectionsSheet(model: MapsModel, directions: Directions, onSearchFor: (SearchFor) -> Unit) {
    DirectionsEndpoints(directions, onSearchFor).invoke()
    ComposeComponents.chipGroup { DirectionsModeChips(TravelMode.entries, directions, model).invoke() }
    Actions {
        ComposeComponents.textButton("Swap", { model.swap() })
        ComposeComponents.textButton("Close", { model.closeDirections() })
    }
    val error = directions.error
    when {
        directions.loading -> ComposeComponents.loadingState(message = "Finding routes")
        error != null -> ComposeComponents.hintText(error)
        else -> {
            directions.routes.forEachIndexed { i, route ->
                ComposeComponents.listRow(
                    title = listOf(Fmt.duration(route.durationS), Fmt.distance(route.distanceM)).filter { it.isNotBlank() }.joinToString("  ·  "),
                    subtitle = route.summary.ifBlank { null },
                    leading = { StepNumber(i + 1) },
                    trailing = if (i == directions.selected) { { Text("Selected", color = AppTheme.tokens.primary) } } else null,
                    onClick = { model.selectRoute(i) },
                )
            }
            directions.routes.getOrNull(directions.selected)?.let { route ->
                if (route.steps.isNotEmpty()) {
                    ComposeComponents.textButton(if (directions.stepsOpen) "Hide steps" else "Steps", { model.toggleSteps() })
                    if (directions.stepsOpen) RouteStepsContent(route, model).invoke()
                }
            }
        }
    }
}

/** The page of what is selected: a pin, a plane, a ship or a group of news stories. */
@Composable
fun ColumnScope.SelectionSheet(model: MapsModel, selection: Selection) {
    val context = LocalContext.current
    when (selection) {
        is Selection.Pin -> {
            val saved = model.isSaved(selection.at)
            // A saved place's pin icon takes the accent.
            ComposeComponents.listRow(
                title = selection.name,
                subtitle = if (selection.fixed) "Finding the address…" else selection.address.ifBlank { selection.at.pretty() },
                leading = if (saved) ComposableSingletonsPanels.lambda3 else ComposableSingletonsPanels.lambda2,
                onClick = null,
            )
            Actions {
                ComposeComponents.actionButton(if (saved) "Unsave" else "Save", { model.toggleSave(selection) }, type = ButtonVariant.Tonal)
                ComposeComponents.actionButton("Directions", { model.startDirections(Endpoint(selection.name, selection.at)) })
            }
            Actions {
                ComposeComponents.textButton("Open in maps", {
                    val geo = Uri.parse("geo:${selection.at.lat},${selection.at.lon}?q=${selection.at.lat},${selection.at.lon}(${Uri.encode(selection.name)})")
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, geo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                })
                ComposeComponents.textButton("Close", { model.clearSelection() })
            }
        }
        is Selection.Plane -> {
            val a = model.aircraft.firstOrNull { it.id == selection.id }
            if (a == null) {
                ComposeComponents.hintText("This flight is no longer in view.")
            } else {
                Title(a.callsign.ifBlank { a.icao24.uppercase() })
                ComposeComponents.keyValueList(listOfNotNull(
                    a.altM?.let { "Altitude" to if (a.onGround) "On the ground" else Fmt.altitude(it) },
                    a.speedMs?.let { "Speed" to Fmt.speedKmh(it) },
                    a.heading?.let { "Heading" to "${it.toInt()}° ${Fmt.compass(it)}" },
                    a.country.takeIf { it.isNotBlank() }?.let { "Country" to it },
                    a.registration.takeIf { it.isNotBlank() }?.let { "Registration" to it },
                    a.aircraftType.takeIf { it.isNotBlank() }?.let { "Type" to it },
                    "Seen" to Fmt.ago(a.updatedMs),
                ), columns = 2)
            }
            ComposeComponents.textButton("Close", { model.clearSelection() })
        }
        is Selection.Ship -> {
            val v = model.vessels.firstOrNull { it.id == selection.id }
            if (v == null) {
                ComposeComponents.hintText("This ship is no longer in view.")
            } else {
                Title(v.name.ifBlank { "MMSI ${v.mmsi}" })
                ComposeComponents.keyValueList(listOfNotNull(
                    v.type.takeIf { it.isNotBlank() }?.let { "Type" to it },
                    v.speedKn?.let { "Speed" to Fmt.speedKnots(it) },
                    "Heading" to "${v.bearing.toInt()}° ${Fmt.compass(v.bearing)}",
                    v.destination.takeIf { it.isNotBlank() }?.let { "Bound for" to it },
                    "Seen" to Fmt.ago(v.updatedMs),
                ), columns = 2)
            }
            ComposeComponents.textButton("Close", { model.clearSelection() })
        }
        is Selection.NewsGroup -> {
            val cluster = model.clusters.firstOrNull { it.key == selection.key }
            if (cluster == null) {
                ComposeComponents.hintText("These stories are no longer in view.")
            } else {
                Title(if (cluster.count == 1) cluster.top.place.ifBlank { "News" } else "${cluster.count} stories")
                NewsClusterContent(cluster, context, LocalToaster.current).invoke()
            }
            ComposeComponents.textButton("Close", { model.clearSelection() })
        }
    }
}

/** The day's track: the day with previous, next and a picker, and a scrubber through the day. */
@Composable
fun ColumnScope.TimelineSheet(model: MapsModel) {
    var picking by remember { mutableStateOf(false) }
    val start = model.dayPoints.firstOrNull()?.atMs ?: model.day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
    Title(Fmt.day(start))
    Actions {
        ComposeComponents.textButton("Previous day", { model.shiftDay(-1) })
        ComposeComponents.textButton("Pick a day", { picking = true })
        ComposeComponents.textButton("Next day", { model.shiftDay(1) }, enabled = model.day < java.time.LocalDate.now())
    }
    if (picking) {
        ComposeComponents.datePickerField({ picking = false }, { picking = false; model.pickDay(it) }, model.day, "Show")
    }
    val error = model.dayError
    when {
        model.dayLoading -> ComposeComponents.loadingState(message = "Loading the day")
        error != null -> ComposeComponents.errorState(error, onAction = { model.loadDay() }, title = "No track")
        model.dayPoints.isEmpty() -> ComposeComponents.hintText("No track was recorded this day.")
        else -> {
            val done = Trail.upTo(model.dayPoints, model.scrubTime)
            ComposeComponents.timeOfDaySlider(model.scrub, { model.scrub = it }, Fmt.clock(model.scrubTime))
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
    Title("Saved places")
    ComposeComponents.chipGroup {
        model.saved.forEach { place ->
            ComposeComponents.actionButton(place.name, { model.flyToSaved(place) }, type = ButtonVariant.Tonal)
        }
    }
}
