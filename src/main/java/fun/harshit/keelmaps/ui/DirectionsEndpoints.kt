/*
 * Draws the origin row and then the destination row from one Directions value. Each tap only
 * reports SearchFor.From or SearchFor.To through onPickEndpoint, so the caller decides how the new
 * place is picked. The origin's icon comes from DirectionsEndpointIcon, which switches between the
 * my-location and place icons on from.isMe.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import app.ui.AppTheme
import app.ui.ComposeComponents.iconBadge
import app.ui.ComposeComponents.listRow as settingRow

// "From" and "To" rows of the directions sheet; tapping one picks that endpoint.
internal class DirectionsEndpoints(
    private val directions: Directions,
    private val onPickEndpoint: (SearchFor) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each title is the endpoint's name; the fixed subtitle tells the two rows apart.
        settingRow(
            title = directions.from.name,
            subtitle = "From",
            leading = { DirectionsEndpointIcon(directions).invoke() },
            onClick = { onPickEndpoint(SearchFor.From) },
            showChevron = true,
        )
        // Unlike the origin row, the destination always shows the place icon.
        settingRow(
            title = directions.to.name,
            subtitle = "To",
            leading = {
                iconBadge(
                    icon = MapIcons.place,
                    background = AppTheme.tokens.primary,
                )
            },
            onClick = { onPickEndpoint(SearchFor.To) },
            showChevron = true,
        )
    }
}
