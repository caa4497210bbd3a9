package `fun`.harshit.keelmaps.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** Composable lambdas used by the places screen. */
internal object ComposableSingletonsPlacesScreen {
    /**
     * The cast throws if the held value is not an ImageVector.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(lazyOf(MapIcons.history).value as ImageVector, null, tint = MaterialTheme.colorScheme.secondary)
    }
}
