/*
 * Draws one filter chip per entry of modes, in the given order, and selects the chip whose mode
 * equals directions.mode.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import app.ui.ComposeComponents.filterChip
import `fun`.harshit.keelmaps.data.TravelMode
import kotlin.enums.EnumEntries

// Travel-mode chips of the directions sheet; tapping one sets the model's mode.
internal class DirectionsModeChips(
    private val modes: EnumEntries<TravelMode>,
    private val directions: Directions,
    private val model: MapsModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A tap calls model.setMode even on the chip that is already selected. The highlight
        // follows directions.mode, not the tap.
        modes.forEach { mode ->
            filterChip(
                label = mode.label,
                selected = mode == directions.mode,
                onSelected = { model.setMode(mode) },
            )
        }
    }
}
