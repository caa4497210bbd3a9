package `fun`.harshit.keelmaps.ui

import androidx.compose.runtime.Composable

// Step-number icon of a row in [RouteStepsContent]; shows the 1-based step number.
internal class StepNumberContent(private val index: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // forEachIndexed gives a 0-based index, so the first step shows 1.
        StepNumber(index + 1)
    }
}
