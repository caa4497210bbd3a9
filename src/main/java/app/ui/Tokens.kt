package app.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/** Spacing steps of the current theme, in dp. borderWidth is fixed. */
object SpacingTokens {
    const val borderWidth = 2f
    val spacingNone: Dp get() = AppTheme.tokens.spacing.none.dp
    val spacingHairline: Dp get() = AppTheme.tokens.spacing.hairline.dp
    val spacingNudge: Dp get() = AppTheme.tokens.spacing.nudge.dp
    val spacingTiny: Dp get() = AppTheme.tokens.spacing.tiny.dp
    val spacingSmall: Dp get() = AppTheme.tokens.spacing.small.dp
    val spacingMedium: Dp get() = AppTheme.tokens.spacing.medium.dp
    val spacingRegular: Dp get() = AppTheme.tokens.spacing.regular.dp
    val spacingLarge: Dp get() = AppTheme.tokens.spacing.large.dp
    val spacingXLarge: Dp get() = AppTheme.tokens.spacing.xLarge.dp
}

/** Fixed sizes of controls and icons. */
object SizeTokens {
    val dot = 8.dp
    val swatch = 12.dp
    val iconSmall = 16.dp
    val chipIcon = 18.dp
    val icon = 20.dp
    val iconMedium = 24.dp
    val chipHeight = 36.dp
    val buttonHeight = 44.dp
    val iconButton = 44.dp
    val fieldHeight = 48.dp
    val minTouchTarget = 48.dp
    val rowHeight = 52.dp
    val tileSize = 56.dp
    val handleWidth = 40.dp
    val errorIcon = 40.dp
}

object ListTokens {
    val badgeSize = 32.dp
    val avatarSize = 40.dp
    val rowHeight = 56.dp
}

/** Heights of a list row with one line and with two. */
object ListRowHeight {
    val single = 48.dp
    val double = 64.dp
}

object BorderTokens {
    val thin = 1.dp
    val thick = 2.dp
}

/** Shapes of controls. */
object ShapeTokens {
    val outlinedShape: CornerBasedShape = CircleShape
    val medium: CornerBasedShape = RoundedCornerShape(12.dp)
    fun rounded(): Shape = RoundedCornerShape(AppTheme.tokens.shapes.small)
    fun controlShape(): Shape = RoundedCornerShape(AppTheme.tokens.shapes.small)
}

/** A rounded rectangle of [radius] whose corners blend into the edges. */
fun ContinuousShape(radius: Dp): Shape = SmoothShape(SmoothCornerShape(radius.value))

/** The motion of the components; under reduced motion every spec snaps. */
object MotionTokens {
    val standardEasing: Easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    val emphasizedEasing: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    fun animationsDisabled(): Boolean = MotionPreferences.animationsDisabled()
    fun <T> tween(durationMs: Int): FiniteAnimationSpec<T> =
        if (MotionSpecs.isReducedMotion()) snap() else tween(durationMs, easing = standardEasing)
    fun <T> pressSpring(): FiniteAnimationSpec<T> = MotionSpecs.tweenSpec(0.6f, 1500f)
    fun <T> popSpring(): FiniteAnimationSpec<T> = MotionSpecs.tweenSpec(0.5f, 600f)
}

/** How raised a surface is: 0 on the page, 1 on a sheet, 2 above it. */
val LocalElevation = compositionLocalOf { 0 }

object SurfaceTokens {
    val level get() = LocalElevation
    fun revealSpec(): AnimationSpec<Float> = MotionTokens.tween(240)
}

/** What the device asks of the components. */
object DeviceCapabilities {
    fun reduceMotion(): Boolean = MotionPreferences.reduceMotion()
    /** Blurred translucent bars need API 31; older devices get opaque ones. */
    fun prefersOpaqueBars(): Boolean = android.os.Build.VERSION.SDK_INT < 31
}

/** Semantics the components share. */
object SemanticsPresets {
    val scrollContainer: SemanticsPropertyReceiver.() -> Unit = { isTraversalGroup = true }
}

/** The system font scale. */
@Composable
@ReadOnlyComposable
fun currentFontScale(): Float = LocalDensity.current.fontScale

/** Content colour on the accent: the theme's accent text colour, else the background. */
fun dsOnAccent(): Color = AppTheme.tokens.settings.accentTextColor?.let { Color(it.toInt()) } ?: AppTheme.tokens.background

fun <T> standardTween(): FiniteAnimationSpec<T> = MotionTokens.tween(200)
fun sizeTween(): FiniteAnimationSpec<IntSize> = MotionTokens.tween(200)

/** Whether the chips of the enclosing row all fit, so each may fill its share. */
val LocalChipsFillWidth = staticCompositionLocalOf { false }

/** The frame every chip sits in: the minimum touch height. */
val ChipFrame: Modifier = Modifier.heightIn(min = SizeTokens.minTouchTarget)

/** Glyphs of the Phosphor set the components draw themselves. */
enum class PhosphorIcon(val glyph: String) {
    CaretRight("caret-right"),
    Close("x");

    fun vector(): ImageVector = PhosphorIcons.iconsByName.value.getValue(glyph).getRegularVector()
}

/** Lifts a surface to [level] with a soft shadow in [shape]. */
fun Modifier.raised(level: Int, shape: Shape): Modifier = ThemeDefaults.applyBorder(this, level, shape)

/** A card's lift: a soft shadow of [elevation] under the theme's medium shape. */
fun Modifier.elevatedCard(elevation: Dp): Modifier = shadow(elevation, AppTheme.tokens.shapes.medium, clip = false)

/** Modifiers of the dialogs. */
object DialogModifiers {
    /** A near-opaque surface behind the dialog's content. */
    val frosted: @Composable Modifier.() -> Modifier = { background(AppTheme.tokens.surface.copy(alpha = 0.96f), AppTheme.tokens.shapes.large) }
}

/** Where contentSurface draws its dividers: filled in at placement, read when drawing. */
class DividerTracker {
    var positions: List<Float> = emptyList()
    var inset = 0f
}

/** Shadows and hairlines for the Java pieces, which cannot pass Compose's dp and colour values. */
object Elevation {
    @JvmStatic
    fun shadow(modifier: Modifier, elevation: Int, shape: Shape, clip: Boolean, ambientAlpha: Float, spotAlpha: Float): Modifier =
        modifier.shadow(elevation.dp, shape, clip, Color.Black.copy(alpha = ambientAlpha), Color.Black.copy(alpha = spotAlpha))

    /** A line of [width] dp in the theme's outline colour around [shape]. */
    @JvmStatic
    fun hairline(modifier: Modifier, width: Float, shape: Shape): Modifier = modifier.border(width.dp, AppTheme.tokens.outline, shape)

    /** Dark text on a light [color], light text on a dark one; takes and gives a boxed Color. */
    @JvmStatic
    fun contentColorFor(color: Any): Any =
        if (ComposeComponents.luminance(color as Color) > 0.4) AppTheme.Light.onSurface else AppTheme.Dark.onSurface
}

/** One step of TypographyTokens' type scale: size and line height in sp, tracking, weight. */
class TypeScale(val size: Float, val lineHeight: Float, val tracking: Float, val weight: Int)
