/*
 * Turns a raw distance, which SearchResultsContent takes from a hit's distanceM, into caption text
 * via Fmt.distance, drawn in the theme's onSurfaceVariant colour.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.AppTheme
import app.ui.AppTheme.tokens
import `fun`.harshit.keelmaps.data.Fmt

// Distance shown at the end of a search result row.
internal class DistanceLabel(private val distance: Double) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = Fmt.distance(distance),
            color = AppTheme.tokens.onSurfaceVariant,
            style = tokens.typography.caption,
        )
    }
}
