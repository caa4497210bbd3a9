/*
 * Draws the compass from the model's bearing, and tapping north resets the camera to north.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.remember

/** The north reset control. */
internal class ResetNorthCompass(
    private val model: MapsModel,
) {
    @androidx.compose.runtime.Composable
    fun Content() {
        val bearing = model.bearing
        // Remembered per model so the compass keeps the same callback across recompositions.
        val onReset = remember(model) {
            {
                model.camera.resetNorth()
                Unit
            }
        }

        Compass(bearing = bearing, onNorth = onReset)
    }
}
