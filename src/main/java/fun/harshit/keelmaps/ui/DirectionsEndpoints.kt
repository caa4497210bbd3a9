package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import components.AppTheme
import components.iconBadge
import components.settingRow

// "From" and "To" rows of the directions sheet; tapping one picks that endpoint.
internal class DirectionsEndpoints(
    private val directions: Directions,
    private val onPickEndpoint: (SearchFor) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each row passes its own SearchFor value, so the callback knows which endpoint to
        // replace.
        settingRow(
            title = directions.from.name,
            subtitle = "From",
            icon = DirectionsEndpointIcon(directions),
            onClick = { onPickEndpoint(SearchFor.From) },
            drill = true,
        )
        // The To row always shows the place icon; only the From row checks isMe.
        settingRow(
            title = directions.to.name,
            subtitle = "To",
            icon = {
                iconBadge(
                    key = MapIcons.Place,
                    contentDescription = null,
                    accent = AppTheme.current.accent,
                )
            },
            onClick = { onPickEndpoint(SearchFor.To) },
            drill = true,
        )
    }
}
