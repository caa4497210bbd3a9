package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import components.AppTheme
import components.iconBadge

// Icon of the "From" row, handed to `settingRow` as its `icon =` slot.
internal class DirectionsEndpointIcon(private val directions: Directions) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The From endpoint shows the my-location icon when it is the user, otherwise the place
        // icon.
        iconBadge(
            key = if (directions.from.isMe) MapIcons.MyLocation else MapIcons.Place,
            contentDescription = null,
            accent = AppTheme.current.accent,
        )
    }
}
