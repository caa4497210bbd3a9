/*
 * Shows the Places tab as one lazy list and supplies the row builders and counter helpers that the
 * list's pieces call. On first composition the pane asks the model to refresh places, then draws
 * either one empty state, or a count line, the saved section and the visited section. Saved rows
 * come either editable, with a remove button, or read-only, depending on allowEditing, while
 * visited rows always come through PlacesListFunction1. A tap on a saved row goes through
 * MapCallThunk, and a tap on a visited row calls model.flyToPlace.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import app.ui.AppTheme
import app.ui.ComposeComponents
import app.ui.SpacingTokens
import app.ui.screenGutter
import `fun`.harshit.keelmaps.data.Fmt
import `fun`.harshit.keelmaps.data.SavedPlace
import `fun`.harshit.keelmaps.data.VisitedPlace

/** The Places tab: saved places, then the places visited; a tap flies there on the map. */
@Composable
fun PlacesPane(model: MapsModel, allowEditing: Boolean = true) {
    // The visited places come from the server each time the tab is shown.
    LaunchedEffect(Unit) { model.refreshPlaces() }
    // The list is padded by the screen gutter and uses the small spacing both between items and at
    // the top and bottom.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = screenGutter(), vertical = SpacingTokens.spacingSmall),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
    ) {
        // The empty state appears only when both lists are empty. When only one list is empty,
        // just that section's title is skipped.
        if (model.saved.isEmpty() && model.visited.isEmpty()) {
            item { ComposeComponents.emptyState("No places yet", message = "Places you save and places you visit show up here.", icon = MapIcons.place) }
            return@LazyColumn
        }
        // The count line sits above both sections, and the counts are passed as the first two
        // arguments.
        item { IntPairFunction2(model.saved.size, model.visited.size, 1).invoke(currentComposer, 0) }
        if (model.saved.isNotEmpty()) item { ComposeComponents.sectionTitle("Saved") }
        // When editing is off, the saved places are drawn directly with `editable = false`, so
        // they have no remove button.
        if (allowEditing) PlacesListFunction1(model.saved, model, 0).invoke(this) else items(model.saved) { SavedRow(model, it, false) }
        if (model.visited.isNotEmpty()) item { ComposeComponents.sectionTitle("Visited") }
        // Visited places use the same PlacesListFunction1 with 1 as the final argument, whatever
        // allowEditing is.
        PlacesListFunction1(model.visited, model, 1).invoke(this)
    }
}

/**
 * Removal calls model.removeSaved straight from the trailing button, with no confirmation. The
 * place's name goes into the button's description.
 */
@Composable
private fun SavedRow(model: MapsModel, place: SavedPlace, editable: Boolean) =
    ComposeComponents.listRow(
        title = place.name,
        subtitle = place.address.ifBlank { null },
        leading = { ComposeComponents.iconBadge(MapIcons.place, background = AppTheme.tokens.primary) },
        trailing = if (editable) {
            { ComposeComponents.iconButton({ model.removeSaved(place) }, "Remove ${place.name}", icon = Icons.Rounded.Close) }
        } else null,
        onClick = { MapCallThunk(model, 8, place).invoke() },
    )

// ---- The lists and counts that the screens' Java pieces (PlacesListFunction1, …) call ----

/** The saved places' rows, each with its remove button. */
fun buildSavedItems(places: List<SavedPlace>, model: MapsModel, scope: LazyListScope): Any =
    scope.items(places) { SavedRow(model, it, true) }

/** The visited places' rows: visits, time spent and when last. */
fun buildVisitedItems(places: List<VisitedPlace>, model: MapsModel, scope: LazyListScope): Any =
    scope.items(places) { place ->
        ComposeComponents.listRow(
            title = place.name,
            subtitle = listOf(Fmt.visits(place.visits), Fmt.dwell(place.totalDwellS), Fmt.ago(place.lastAtMs))
                .filter { it.isNotBlank() }.joinToString("  ·  "),
            leading = ComposableSingletonsPlacesScreen.lambda1,
            onClick = { model.flyToPlace(place) },
        )
    }

/** How many places are saved and visited. */
@Composable
fun showCountTile(saved: Int, visited: Int): Any =
    ComposeComponents.hintText(listOf("$saved saved", "$visited visited").joinToString("  ·  "))

/**
 * SavedTiles is a ColumnScope extension, so it needs a Column to run inside.
 */
@Composable
fun savedListAt(model: MapsModel, changed: Int): Any = Column { SavedTiles(model) }

@Composable
fun savedListAgain(model: MapsModel, changed: Int): Any = savedListAt(model, changed)

/**
 * Starts a counter at 0 and returns it typed as Any, so callers must cast it back to
 * MutableState<Int>.
 */
fun createIntState(): Any = mutableStateOf(0)
/**
 * These two helpers both add 1 and return Unit.
 */
fun incrementPlacesCount(state: MutableState<Int>): Any { state.value += 1; return Unit }
fun incrementSavedCount(state: MutableState<Int>): Any { state.value += 1; return Unit }
/**
 * Overwrites the counter with `value`.
 */
fun setCounterValue(state: MutableState<Int>, value: Int): Any { state.value = value; return Unit }
