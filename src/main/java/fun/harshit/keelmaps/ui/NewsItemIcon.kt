package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import app.ui.ComposeComponents.iconBadge
import `fun`.harshit.keelmaps.data.NewsItem

// News icon tinted by the story's category, handed to `settingRow`'s `icon =` slot.
internal class NewsItemIcon(private val item: NewsItem) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The accent comes from newsColor, so stories of one category share a colour.
        iconBadge(
            icon = MapIcons.news,
            background = newsColor(item.category),
        )
    }
}
