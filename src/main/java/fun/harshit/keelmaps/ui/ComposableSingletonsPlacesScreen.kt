package `fun`.harshit.keelmaps.ui

import K1.O1_2
import K1.W0_2
import K1.y1_2
import androidx.compose.runtime.Composable
import m0.g_2

/** Composable lambdas used by the places screen. */
internal object ComposableSingletonsPlacesScreen {
    /**
     * The cast throws if the held value is not a g_2.
     */
    val lambda1: @Composable () -> Unit = {
        W0_2.r(y1_2.L.e.value as g_2, null, O1_2.a().p)
    }
}
