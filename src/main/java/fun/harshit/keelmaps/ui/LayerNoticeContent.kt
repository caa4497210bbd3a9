/*
 * Shows a single notice bar for the current layer or tile notice and dismisses it through the
 * model. A null layer marks the tile notice.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.remember
import `fun`.harshit.keelmaps.data.MapLayer

internal class LayerNoticeContent(
    private val shown: Pair<MapLayer?, String>?,
    private val bad: Pair<MapLayer, String>?,
    private val tiles: String?,
    private val model: MapsModel,
) {
    @androidx.compose.runtime.Composable
    fun Content() {
        // With no notice to show, nothing is emitted.
        val notice = shown ?: return
        val layer = notice.first
        val text = notice.second
        // True when another layer or tile notice is also pending.
        val others = bad != null || tiles != null
        val onDismiss = remember(layer, model) {
            {
                // Layer notices are muted by adding the layer to the dismissed set; the tile
                // notice is cleared by resetting tileTrouble.
                if (layer != null) model.noticeDismissed = model.noticeDismissed + layer
                else model.tileTrouble = false
                Unit
            }
        }
        NoticeBar(text, others, onDismiss)
    }
}
