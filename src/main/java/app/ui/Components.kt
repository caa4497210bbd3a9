package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One tab of a tab bar: its label and icon. */
data class TabItem(val label: String, val icon: ImageVector)

/** The bottom tab bar: one button a tab, [selectedIndex] highlighted. */
@Composable
fun TabBar(tabs: List<TabItem>, selectedIndex: Int, modifier: Modifier = Modifier, onSelect: (Int) -> Unit) =
    ComposeComponents.filterBar(tabs.map { it.label }, selectedIndex, onSelect, modifier)

/** How wide a window is, by the usual breakpoints of 600 and 840 dp. */
enum class FormFactor { Compact, Medium, Expanded }

/** A window's width in dp and its form factor. */
class WindowSize(@JvmField val width: Int) {
    @JvmField val formFactor = when {
        width < 600 -> FormFactor.Compact
        width < 840 -> FormFactor.Medium
        else -> FormFactor.Expanded
    }
}

/** The window's size, remembered until the configuration's width or height changes. */
@Composable
fun rememberWindowSize(): WindowSize = WindowSizes.rememberWindowSize(currentComposer)

/** The margin between the screen's edges and its content: wider on wider windows. */
@Composable
fun screenGutter(): Dp = if (rememberWindowSize().formFactor == FormFactor.Compact) SpacingTokens.spacingLarge else SpacingTokens.spacingXLarge

/** Shows short messages to the user. */
interface UiSettings {
    fun showToast(message: String, componentId: String?, onShown: (() -> Unit)?)
}

/** Where the screens send their short messages. */
val LocalToaster = staticCompositionLocalOf<UiSettings> { ToastPresenter.INSTANCE }

/** The page under the screens: the theme's background, at surface [elevation]. */
@Composable
fun AppSurface(color: Color?, elevation: Float, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(color ?: AppTheme.tokens.background)) {
        CompositionLocalProvider(LocalElevation provides elevation.toInt()) { content() }
    }
}
