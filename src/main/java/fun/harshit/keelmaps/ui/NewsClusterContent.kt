/*
 * Draws one row per story in cluster.items, in list order. Each tap hands the context, the item
 * and the snack settings to NewsPageThunk. The story's category colour comes in through
 * NewsItemIcon.
 */
package `fun`.harshit.keelmaps.ui

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.UiSettings
import app.ui.ComposeComponents.listRow as settingRow
import `fun`.harshit.keelmaps.data.Fmt
import `fun`.harshit.keelmaps.data.NewsCluster

// Story rows of a news cluster; tapping one opens its link, or tells the user it has none.
internal class NewsClusterContent(
    private val cluster: NewsCluster,
    private val context: Context,
    private val snack: UiSettings,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Blank parts are dropped before joining, so a blank source leaves only the Fmt.ago text
        // with no stray separator. When both parts are blank, the subtitle is an empty string, not
        // null.
        cluster.items.forEach { item ->
            settingRow(
                title = item.title,
                subtitle =
                    listOf(item.source, Fmt.ago(item.publishedMs))
                        .filter { it.isNotBlank() }
                        .joinToString("  ·  "),
                leading = { NewsItemIcon(item).invoke() },
                onClick = {
                    NewsPageThunk(context, item, snack, 0).invoke()
                },
            )
        }
    }
}
