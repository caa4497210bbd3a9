package app.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Marks an item of [flowGroup] that may scroll in one line with the others when they overflow
 * (FlowMeasurePolicy's scrolling row needs every item marked).
 */
object FlowItemData : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@FlowItemData
}

/** What FlowMeasurePolicy and its placers need from Compose's value classes (Constraints comes boxed), for the Java code. */
object FlowLayout {
    @JvmStatic fun roundToPx(scope: MeasureScope, dp: Float): Int = with(scope) { dp.dp.roundToPx() }
    @JvmStatic fun hasBoundedWidth(constraints: Any): Boolean = (constraints as Constraints).hasBoundedWidth
    @JvmStatic fun maxWidth(constraints: Any): Int = (constraints as Constraints).maxWidth
    @JvmStatic fun measure(measurable: Measurable, minWidth: Int, maxWidth: Int): Placeable = measurable.measure(Constraints(minWidth, maxWidth))
    @JvmStatic fun dividerWidth(): Float = dividerWidth.value
}

/**
 * Items that share the width equally when two or three similar ones fit, form a grid or wrap when
 * they overflow (or scroll in one line when every item is a [FlowItemData]), else sit in one line.
 */
@Composable
fun flowGroup(modifier: Modifier = Modifier, spacing: Dp = SpacingTokens.spacingSmall, content: @Composable () -> Unit) {
    val maxScroll = remember { mutableFloatStateOf(0f) }
    val scroll = remember { mutableFloatStateOf(0f) }
    val multiRow = remember { mutableStateOf(false) }
    val policy = remember(spacing) { FlowMeasurePolicy(spacing.value, maxScroll, scroll, multiRow) }
    val scrollState = rememberScrollableState { delta ->
        val before = scroll.floatValue
        scroll.floatValue = (before - delta).coerceIn(0f, maxScroll.floatValue)
        before - scroll.floatValue
    }
    Layout(
        content = content,
        modifier = modifier.clipToBounds().scrollable(scrollState, Orientation.Horizontal),
        measurePolicy = remember(policy) { MeasurePolicy { measurables, constraints -> policy.measure(this, measurables, constraints) } },
    )
}
