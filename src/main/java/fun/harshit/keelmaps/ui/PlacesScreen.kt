package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.ui.AppTheme
import app.ui.ComposeComponents
import app.ui.SpacingTokens
import app.ui.screenGutter
import `fun`.harshit.keelmaps.data.Fmt

/** The Places tab: saved places, then the places visited; a tap flies there on the map. */
@Composable
fun PlacesPane(model: MapsModel, allowEditing: Boolean = true) {
    // The visited places come from the server each time the tab is shown.
    LaunchedEffect(Unit) { model.refreshPlaces() }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = screenGutter(), vertical = SpacingTokens.spacingSmall),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
    ) {
        if (model.saved.isEmpty() && model.visited.isEmpty()) {
            ComposeComponents.emptyState("No places yet", message = "Places you save and places you visit show up here.", icon = MapIcons.place)
            return@Column
        }
        if (model.saved.isNotEmpty()) ComposeComponents.sectionTitle("Saved")
        model.saved.forEach { place ->
            ComposeComponents.listRow(
                title = place.name,
                subtitle = place.address.ifBlank { null },
                leading = { ComposeComponents.iconBadge(MapIcons.place, background = AppTheme.tokens.primary) },
                trailing = if (allowEditing) {
                    { ComposeComponents.iconButton({ model.removeSaved(place) }, "Remove ${place.name}", icon = Icons.Rounded.Close) }
                } else null,
                onClick = { model.flyToSaved(place) },
            )
        }
        if (model.visited.isNotEmpty()) ComposeComponents.sectionTitle("Visited")
        model.visited.forEach { place ->
            ComposeComponents.listRow(
                title = place.name,
                subtitle = listOf(Fmt.visits(place.visits), Fmt.dwell(place.totalDwellS), Fmt.ago(place.lastAtMs))
                    .filter { it.isNotBlank() }.joinToString("  ·  "),
                leading = ComposableSingletonsPlacesScreen.lambda1,
                onClick = { model.flyToPlace(place) },
            )
        }
    }
}
