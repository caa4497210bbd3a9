package `fun`.harshit.keelmaps.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Composable lambdas used by the panels. */
internal object ComposableSingletonsPanels {
    /**
     * Renders nothing.
     */
    val lambda1: @Composable () -> Unit = {}

    /**
     * Same as lambda3 except for the colour-scheme tint passed.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(MapIcons.place, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    val lambda3: @Composable () -> Unit = {
        Icon(MapIcons.place, null, tint = MaterialTheme.colorScheme.primary)
    }
}
