/*
 * Renders one filter chip per map layer, in enum order, each marked selected when the model's
 * active layer set contains it. The chip label adds a count only for a selected live layer whose
 * status is Ready with a positive count. Tapping a chip toggles that layer through the model.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.remember
import app.ui.ComposeComponents
import `fun`.harshit.keelmaps.data.LayerStatus
import `fun`.harshit.keelmaps.data.MapLayer

/** The layer toggle row. */
internal class LayerChipsContent(
    private val model: MapsModel,
) {
    @androidx.compose.runtime.Composable
    operator fun RowScope.invoke() {
        for (layer in MapLayer.entries) {
            val status = model.status[layer]
            // A selected live layer in Ready state with count 12 gets the suffix " 12"; every
            // other case gets an empty suffix.
            val count =
                if (layer !in model.layers || !layer.live || status !is LayerStatus.Ready || status.count <= 0) ""
                else " ${status.count}"
            val selected = layer in model.layers
            // Remembering on model and layer keeps one click lambda per chip across
            // recompositions; the trailing Unit fixes its type as () -> Unit.
            val onClick = remember(model, layer) {
                {
                    model.toggle(layer)
                    Unit
                }
            }
            ComposeComponents.filterChip(
                "${layer.label}$count",
                selected,
                onClick,
                dotColor = layerColor(layer),
            )
        }
    }
}
