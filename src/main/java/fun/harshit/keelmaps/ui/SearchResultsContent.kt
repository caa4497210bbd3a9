/*
 * Lists model.results in order, each with the place badge. A blank subtitle becomes null, and the
 * distance label is added only when distanceM is non-null.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import app.ui.AppTheme
import app.ui.ComposeComponents.iconBadge
import app.ui.ComposeComponents.listRow as settingRow

// Search result rows; tapping one chooses that hit.
internal class SearchResultsContent(private val model: MapsModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A tap hands the whole hit to model.chooseHit; this class only reads results and never
        // changes them.
        model.results.forEach { hit ->
            settingRow(
                title = hit.title,
                subtitle = hit.subtitle.ifBlank { null },
                leading = {
                    iconBadge(
                        icon = MapIcons.place,
                        background = AppTheme.tokens.primary,
                    )
                },
                trailing = hit.distanceM?.let { d -> { DistanceLabel(d).invoke() } },
                onClick = { model.chooseHit(hit) },
            )
        }
    }
}
