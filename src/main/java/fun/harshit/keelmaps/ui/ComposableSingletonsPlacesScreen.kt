package `fun`.harshit.keelmaps.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Composable lambdas used by the places screen. */
internal object ComposableSingletonsPlacesScreen {
    /**
     * The icon of a visited place.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(MapIcons.history, null, tint = MaterialTheme.colorScheme.secondary)
    }
}
