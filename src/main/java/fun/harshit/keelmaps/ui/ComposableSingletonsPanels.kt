package `fun`.harshit.keelmaps.ui

import K1.O1_2
import K1.W0_2
import androidx.compose.runtime.Composable

/** Composable lambdas used by the panels. */
internal object ComposableSingletonsPanels {
    /**
     * Renders nothing.
     */
    val lambda1: @Composable () -> Unit = {}

    /**
     * Same as lambda3 except for the O1_2.a() member passed.
     */
    val lambda2: @Composable () -> Unit = {
        W0_2.r(MapIcons.place, null, O1_2.a().l)
    }

    val lambda3: @Composable () -> Unit = {
        W0_2.r(MapIcons.place, null, O1_2.a().o)
    }
}
