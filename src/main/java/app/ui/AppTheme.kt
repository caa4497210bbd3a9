package app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The design system's theme: one token set for light and one for dark. ThemeStore picks the set
 * from the system's night mode, and ConfigChangeReceiver refreshes it on the system's broadcast.
 */

/** Options of a theme: the ones the components read. Colours are ARGB. */
class ThemeOptions(
    val hapticFeedback: Boolean = true,
    val cornerStyle: String = "continuous",
    val accentTextColor: Long? = null,
    val scrimColor: Long? = null,
    val motionScale: Float = 1f,
    val visualStyle: String = "clarity",
    val iconSet: String = "material",
)

/** Corner radii, and the shapes built from the larger ones. */
class ThemeShapes(val small: Dp, val mediumRadius: Dp, val largeRadius: Dp) {
    val extraSmall = small / 2
    val compact = RoundedCornerShape(small * 3 / 4)
    val medium = RoundedCornerShape(mediumRadius)
    val large = RoundedCornerShape(largeRadius)
}

/** The text styles of a theme, by role. */
class ThemeTypography(private val family: FontFamily, private val scale: Float = 1f) {
    private fun style(size: Int, line: Int, weight: FontWeight = FontWeight.Normal) =
        TextStyle(fontFamily = family, fontSize = (size * scale).sp, lineHeight = (line * scale).sp, fontWeight = weight)

    val display = style(34, 40, FontWeight.Bold)
    val headline = style(24, 30, FontWeight.SemiBold)
    val title = style(17, 22, FontWeight.SemiBold)
    val body = style(15, 21)
    val label = style(13, 18, FontWeight.Medium)
    val button = style(15, 20, FontWeight.SemiBold)
    val caption = style(12, 16)
    val micro = style(10, 12, FontWeight.Medium)
    val tabular = TextStyle(fontFeatureSettings = "tnum")
    fun expressive() = ExpressiveTypography(this)
}

/** The expressive text roles the components use, built from a theme's typography. */
class ExpressiveTypography(t: ThemeTypography) {
    val titleLarge = t.headline
    val titleMedium = t.title
    val bodyMuted = t.body.copy(color = Color.Unspecified)
    val labelRegular = t.label.copy(fontWeight = FontWeight.Normal)
    val labelEmphasis = t.label.copy(fontWeight = FontWeight.SemiBold)
    val badge = t.micro.copy(fontWeight = FontWeight.Bold)
    val overline = t.micro.copy(letterSpacing = 1.sp)
    val footnote = t.caption
}

/** Spacing steps, in dp. */
class ThemeSpacing(
    val none: Float = 0f, val hairline: Float = 1f, val nudge: Float = 2f, val tiny: Float = 4f, val small: Float = 8f,
    val medium: Float = 12f, val regular: Float = 14f, val large: Float = 16f, val xLarge: Float = 24f,
)

/** One theme's tokens: colours, shapes, type, spacing and options. */
class ThemeTokens(
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val surfaceBase: Color,
    val surfaceRaised: Color,
    val primary: Color,
    val primaryContainer: Color,
    val secondary: Color,
    val tertiary: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val outline: Color,
    val outlineStrong: Color,
    val border: Color,
    val error: Color,
    val warning: Color,
    val accents: List<Color>,
    val land: Color,
    val water: Color,
    val park: Color,
    val urban: Color,
    val building: Color,
    val minorRoad: Color,
    val majorRoad: Color,
    val rail: Color,
    /** Outlined themes draw a hairline where others cast a shadow. */
    val outlined: Boolean = false,
    val settings: ThemeOptions = ThemeOptions(),
    val shapes: ThemeShapes = ThemeShapes(12.dp, 16.dp, 24.dp),
    val typography: ThemeTypography = ThemeTypography(FontFamily.Default),
    val spacing: ThemeSpacing = ThemeSpacing(),
    val sizes: IconSize = IconSize(DimensionTokens.iconSizeCompact, (DimensionTokens.iconSizeCompact + DimensionTokens.iconSizeExpanded) / 2, DimensionTokens.iconSizeExpanded),
)

/** A palette a caller may name for the theme; the built-in light and dark sets are used. */
class ThemePalette(val name: String)

/** An icon size (dp) for each form factor, as DimensionTokens.getDimension picks it. */
class IconSize(@JvmField val compact: Float, @JvmField val medium: Float, @JvmField val expanded: Float)

object AppTheme {
    val Light = ThemeTokens(
        isDark = false,
        background = Color(0xFFF6F7F4), surface = Color(0xFFFFFFFF), surfaceBase = Color(0xFFF1F3EE),
        surfaceRaised = Color(0xFFFFFFFF), primary = Color(0xFF1F6FB2), primaryContainer = Color(0xFFD6E6F5),
        secondary = Color(0xFF2E8B57), tertiary = Color(0xFF00838F), onSurface = Color(0xFF1B1F23),
        onSurfaceVariant = Color(0xFF5B6470), outline = Color(0xFFE3E6E1), outlineStrong = Color(0xFFB7BDB5),
        border = Color(0xFFD9DDD6), error = Color(0xFFC62828), warning = Color(0xFFE08A00),
        accents = listOf(Color(0xFF1F6FB2), Color(0xFF2E8B57), Color(0xFFD84315), Color(0xFF6A4FB3), Color(0xFF00838F)),
        land = Color(0xFFEEF1EA), water = Color(0xFFA9CBE8), park = Color(0xFFC8E2B9), urban = Color(0xFFE6E3DD),
        building = Color(0xFFD9D5CE), minorRoad = Color(0xFFFFFFFF), majorRoad = Color(0xFFF7D58B), rail = Color(0xFF9A9A9A),
    )
    val Dark = ThemeTokens(
        isDark = true,
        background = Color(0xFF121417), surface = Color(0xFF1C1F24), surfaceBase = Color(0xFF16191D),
        surfaceRaised = Color(0xFF262A30), primary = Color(0xFF7DB7EA), primaryContainer = Color(0xFF22415E),
        secondary = Color(0xFF7CCB9A), tertiary = Color(0xFF5FC7D2), onSurface = Color(0xFFE8EAED),
        onSurfaceVariant = Color(0xFFA3ABB5), outline = Color(0xFF2E333A), outlineStrong = Color(0xFF4A515A),
        border = Color(0xFF353B43), error = Color(0xFFEF7A7A), warning = Color(0xFFF2B25C),
        accents = listOf(Color(0xFF7DB7EA), Color(0xFF7CCB9A), Color(0xFFFF9E7A), Color(0xFFB9A4F0), Color(0xFF5FC7D2)),
        land = Color(0xFF1B1F24), water = Color(0xFF1F3A52), park = Color(0xFF23382A), urban = Color(0xFF24272C),
        building = Color(0xFF2C3036), minorRoad = Color(0xFF343A42), majorRoad = Color(0xFF6B5A33), rail = Color(0xFF55595F),
    )

    /** The tokens in force: the dark set in the system's night mode, else the light one. */
    @JvmStatic
    val tokens: ThemeTokens
        get() = if (ThemeSettings.receivedState.value) Dark else Light

    /** The tokens, read from a composable. */
    @Composable
    fun colors(): ThemeTokens = tokens
}

/** The current theme's tokens. */
fun currentTheme(): ThemeTokens = AppTheme.tokens

/** Follows the system: night mode and the animator scale, refreshed on the system's broadcast. */
object ThemeSettings {
    /** Whether the system is in night mode, as last read. */
    @JvmField val receivedState = mutableStateOf(false)

    /** The system's animator duration scale, as last read; 0 means animations are off. */
    @JvmField val observedSetting = mutableFloatStateOf(1f)

    private var context: Context? = null

    @JvmStatic
    fun readReceivedState(): Boolean = context?.let {
        (it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    } ?: false

    @JvmStatic
    fun readObservedSetting(): Float = context?.let {
        Settings.Global.getFloat(it.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    } ?: 1f

    @JvmStatic
    fun isReducedMotion(): Boolean = observedSetting.floatValue <= 0f || !ValueAnimator.areAnimatorsEnabled()

    /** Registers the broadcast receiver and the settings observer, once for each application. */
    fun register(context: Context) {
        // The application's context: the theme outlives every activity.
        val app = context.applicationContext
        if (app === this.context) return
        this.context = app
        app.registerReceiver(ConfigChangeReceiver(), IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
        app.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE), false, ThemeObserver(Handler(Looper.getMainLooper())))
    }
}

/** Loads the theme from the system's state, each time the theme composes or resumes. */
object ThemeStore {
    fun ensureLoaded(context: Context) {
        ThemeSettings.register(context)
        ThemeSettings.receivedState.value = ThemeSettings.readReceivedState()
        ThemeSettings.observedSetting.floatValue = ThemeSettings.readObservedSetting()
    }
}

/** Whether the user asked for less motion: animations off, or the theme's motion scale at zero. */
object MotionPreferences {
    fun reduceMotion(): Boolean = ThemeSettings.isReducedMotion()
    fun animationsDisabled(): Boolean = ThemeSettings.observedSetting.floatValue <= 0f
}

/** The "clarity" visual style's motion. */
object ClarityMotion {
    val standardEasing: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    fun spec(): FiniteAnimationSpec<Float> =
        if (MotionPreferences.reduceMotion()) tween(0) else spring(dampingRatio = 0.9f, stiffness = 700f)
}
