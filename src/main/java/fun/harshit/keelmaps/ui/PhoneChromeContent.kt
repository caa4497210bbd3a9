/*
 * Lays out the phone's bottom chrome: an optional sheet card sized by sheet kind, then the tab
 * bar. The column sits at the bottom of the constrained box and reports its pixel height to
 * onBottom whenever that height changes.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.ui.SpacingTokens

internal class PhoneChromeContent(
    private val model: MapsModel,
    private val onBottom: (Int) -> Unit,
    private val margin: Float,
    private val imeOpen: Boolean,
    private val tabBar: @androidx.compose.runtime.Composable () -> Unit,
    private val pick: (SearchFor) -> Unit,
    private val online: Boolean,
) {
    @androidx.compose.runtime.Composable
    fun BoxWithConstraintsScope.Content() {
        val kind = sheetKind(model)
        // Phone: the panel is capped so it never swallows the map.
        val frac = when (kind) {
            SheetKind.Directions -> .72f
            SheetKind.Timeline -> .50f
            SheetKind.Saved -> .30f
            else -> .55f
        }
        // Leaves 170dp for the map but never goes below 120dp; with maxHeight 250dp the cap is
        // 120dp.
        val maxPanelH = (maxHeight - 170.dp).coerceAtLeast(120.dp)
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().onSizeChanged { onBottom(it.height) }) {
            if (kind != SheetKind.None) {
                val sheetModifier = Modifier
                    .padding(horizontal = margin.dp)
                    .padding(bottom = SpacingTokens.spacingNone)
                // The box's maxHeight, not the column's, is used here; with 800dp and Directions
                // this gives 576dp, under the 630dp cap.
                val sheetHeight = (this@Content.maxHeight * frac).coerceAtMost(maxPanelH)
                SheetCard(sheetModifier, sheetHeight) {
                    with(SheetBodyContent(model, pick, online, kind)) { Content() }
                }
            }
            // The tab bar is dropped while the keyboard is open.
            if (!imeOpen) {
                tabBar()
            }
        }
    }
}
