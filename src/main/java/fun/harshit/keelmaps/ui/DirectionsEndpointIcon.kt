package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import app.ui.AppTheme
import app.ui.ComposeComponents.iconBadge

// Icon of the "From" row, handed to `settingRow` as its `icon =` slot.
internal class DirectionsEndpointIcon(private val directions: Directions) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The From endpoint shows the my-location icon when it is the user, otherwise the place
        // icon.
        iconBadge(
            icon = if (directions.from.isMe) MapIcons.myLocation else MapIcons.place,
            background = AppTheme.tokens.primary,
        )
    }
}
