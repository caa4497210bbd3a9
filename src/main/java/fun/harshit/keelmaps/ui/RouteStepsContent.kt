/*
 * Draws one row per route step, in order. StepNumberContent turns the 0-based index into a 1-based
 * number, so index 0 shows 1.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable
import app.ui.ComposeComponents.listRow as settingRow
import `fun`.harshit.keelmaps.data.Fmt
import `fun`.harshit.keelmaps.data.Route

// Rows for the steps of a route; tapping a step that has a location flies the camera there.
internal class RouteStepsContent(
    private val route: Route,
    private val model: MapsModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Blank distance or duration text is dropped before joining. When both are blank, the
        // summary becomes null rather than an empty string.
        route.steps.forEachIndexed { index, step ->
            val summary =
                listOf(Fmt.distance(step.distanceM), Fmt.duration(step.durationS))
                    .filter { it.isNotBlank() }
                    .joinToString("  ·  ")
                    .ifBlank { null }
            // A step whose location is null gets a null onClick instead of a lambda, so there is
            // nothing to run on tap.
            settingRow(
                title = step.instruction,
                subtitle = summary,
                leading = { StepNumberContent(index).invoke() },
                onClick = step.location?.let { location -> { MapCallThunk(model, 1, location).invoke() } },
            )
        }
    }
}
