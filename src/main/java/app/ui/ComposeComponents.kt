/*
 * Provides the app's shared Compose building blocks. appTheme turns AppTheme.tokens into a
 * Material 3 color scheme, shapes and typography. Buttons, chips, fields, lists, dialogs,
 * placeholders and layout helpers all read those same tokens each time they compose. Most
 * components first check ThemeDefaults.isReducedMotion(); when it is true they pass every argument
 * to the matching ClassicComponents function and return, so the animated code after that check
 * runs only otherwise. Press feedback comes from the withPressAction modifier, which shrinks the
 * element while pressed and wires the click. Haptic ticks go through performHaptic, which honours
 * the hapticFeedback setting. Components that read MaterialTheme, such as the dialog shape in
 * permissionPrompt, get the values mapped here only when they sit inside appTheme.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.State
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Shapes
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.pow

/**
 * Singleton whose only stored state is appContext; every other member reads AppTheme.tokens when
 * it is called instead of caching it, so each call reflects the tokens current at that moment.
 */
object ComposeComponents {
    
    /**
     * In this code it is written only by appTheme, once, from the first composition that finds it
     * null, and never cleared. It stays null until appTheme has composed at least once, so readers
     * must handle null.
     */
    var appContext: Context? = null
    
    // Bottom bar showing at most five items
    @JvmStatic
    @Composable
    fun filterBar(
        items: List<String>,
        selectedIndex: Int,
        onSelectionChange: (Int) -> Unit,
        modifier: Modifier,
        floating: Boolean = false
    ) {
        val view = LocalView.current
        // Items past the fifth are dropped without notice. The first five keep their list
        // positions, so the index sent to onSelectionChange still matches the caller's list. A
        // selectedIndex of five or more highlights nothing.
        val options = items.take(5)
        val tokens = AppTheme.tokens
        // The bar is translucent at 0.88 alpha only when the device does not prefer opaque bars
        // and reduced motion is off. If either check is true, the bar uses the solid background
        // colour.
        val barColor = if (!DeviceCapabilities.prefersOpaqueBars() && !ThemeDefaults.isReducedMotion()) {
            tokens.background.copy(alpha = 0.88f)
        } else {
            tokens.background
        }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(barColor, RectangleShape)
                .drawBehind {
                    // Draws a one-dp, 8% black hairline along the top edge, full width. Because
                    // drawBehind and background come before navigationBarsPadding in the chain,
                    // both cover the whole bar, including the inset area added by the padding.
                    drawLine(
                        color = Color.Black.copy(alpha = 0.08f),
                        start = Offset.Zero,
                        end = Offset(size.width, 0f),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The haptic tick fires before the selection callback. Each option is selected by its
            // index alone, so duplicate labels in items stay distinct.
            options.forEachIndexed { index, option ->
                textButton(
                    text = option,
                    onClick = {
                        performHaptic(view)
                        onSelectionChange(index)
                    },
                    selected = index == selectedIndex
                )
            }
        }
    }
    
    /**
     * Text-only button that is at least buttonHeight tall and wide, clickable through
     * withPressAction with the outlined shape. When disabled, the label switches to
     * onSurfaceVariant; selected adds bold weight and the emphasis label style.
     */
    @Composable
    fun textButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        selected: Boolean = false,
        color: Color = AppTheme.tokens.primary
    ) {
        // The same minimum is used for height and width, so a one-letter label still gets a square
        // touch target rather than a narrow one.
        val minSize = SizeTokens.buttonHeight
        Box(
            modifier = modifier
                .heightIn(min = minSize)
                .widthIn(min = minSize)
                .withPressAction(
                    onClick = onClick,
                    enabled = enabled,
                    shape = ShapeTokens.outlinedShape,
                    role = Role.Button
                )
                .padding(horizontal = SpacingTokens.spacingSmall),
            contentAlignment = Alignment.Center
        ) {
            // A non-null fontWeight overrides the weight inside style, so selected labels are bold
            // whatever labelEmphasis defines; null leaves the style's own weight in place.
            Text(
                text = text,
                color = if (enabled) color else AppTheme.tokens.onSurfaceVariant,
                fontWeight = if (selected) FontWeight.Bold else null,
                style = if (selected) expressiveType().labelEmphasis else expressiveType().labelRegular
            )
        }
    }
    
    /**
     * Wraps content in MaterialTheme built from AppTheme.tokens. It also calls
     * ThemeStore.ensureLoaded on every composition and on each resume, and keeps the status-bar
     * icon contrast in step with the dark flag.
     */
    @Composable
    fun appTheme(
        palette: ThemePalette? = null,
        content: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        // Stores the application context, not the Activity, so this long-lived singleton does not
        // hold on to an Activity. Only the first composition that finds the field null writes it.
        if (appContext == null) {
            appContext = context.applicationContext
        }
        // Runs during every composition of appTheme, before any tokens are read below, so the
        // reads of AppTheme.tokens further down come after it within the same pass.
        ThemeStore.ensureLoaded(context)
        
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner: if the owner changes, onDispose removes the observer from
        // the old lifecycle before a new one is added. The observer captures the context from the
        // composition that created it.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    ThemeStore.ensureLoaded(context)
                }
            }
            // Adding the observer while the lifecycle is already resumed should replay ON_RESUME,
            // so ensureLoaded may run once more right away. Removal in onDispose keeps the
            // observer from outliving this composition.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        
        // Read into its own value so the SideEffect below uses the dark flag from this exact
        // composition.
        val barTokens = AppTheme.tokens
        val view = LocalView.current
        // SideEffect runs after every successful composition, so the status-bar icons follow
        // isDark each time appTheme recomposes. Light-appearance status bars are requested only
        // when the tokens are not dark.
        SideEffect {
            // If the view's context is not itself an Activity, the effect returns without touching
            // the window, and the status bars keep whatever appearance they had.
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !barTokens.isDark
        }
        
        val tokens = AppTheme.tokens
        val settings = tokens.settings
        // Both branches map the same tokens to the same Material roles. They differ only in the
        // hard-coded errorContainer colour and the scrim fallback used when scrimColor is unset.
        val colorScheme = if (tokens.isDark) {
            darkColorScheme(
                primary = tokens.primary,
                onPrimary = settings.accentTextColor?.let { Color(it.toInt()) } ?: tokens.background,
                primaryContainer = tokens.primaryContainer,
                onPrimaryContainer = tokens.onSurface,
                secondary = tokens.secondary,
                onSecondary = tokens.background,
                secondaryContainer = tokens.primaryContainer,
                onSecondaryContainer = tokens.onSurface,
                background = tokens.background,
                onBackground = tokens.onSurface,
                surface = tokens.surfaceBase,
                onSurface = tokens.onSurface,
                surfaceVariant = tokens.outline,
                onSurfaceVariant = tokens.onSurfaceVariant,
                error = tokens.error,
                onError = tokens.background,
                errorContainer = Color(0xFF4A1F28),
                onErrorContainer = tokens.onSurface,
                outline = tokens.outlineStrong,
                outlineVariant = tokens.border,
                scrim = settings.scrimColor?.let { Color(it.toInt()) } ?: Color(0xCC000000),
                surfaceContainer = tokens.surfaceBase,
                surfaceContainerHigh = tokens.outline,
                surfaceContainerHighest = tokens.surface,
                surfaceContainerLow = tokens.surfaceBase
            )
        } else {
            lightColorScheme(
                primary = tokens.primary,
                onPrimary = settings.accentTextColor?.let { Color(it.toInt()) } ?: tokens.background,
                primaryContainer = tokens.primaryContainer,
                onPrimaryContainer = tokens.onSurface,
                secondary = tokens.secondary,
                onSecondary = tokens.background,
                secondaryContainer = tokens.primaryContainer,
                onSecondaryContainer = tokens.onSurface,
                background = tokens.background,
                onBackground = tokens.onSurface,
                surface = tokens.surfaceBase,
                onSurface = tokens.onSurface,
                surfaceVariant = tokens.outline,
                onSurfaceVariant = tokens.onSurfaceVariant,
                error = tokens.error,
                onError = tokens.background,
                errorContainer = Color(0xFFF6D5D1),
                onErrorContainer = tokens.onSurface,
                outline = tokens.outlineStrong,
                outlineVariant = tokens.border,
                scrim = settings.scrimColor?.let { Color(it.toInt()) } ?: Color(0x99000000),
                surfaceContainer = tokens.surfaceBase,
                surfaceContainerHigh = tokens.outline,
                surfaceContainerHighest = tokens.surface,
                surfaceContainerLow = tokens.surfaceBase
            )
        }
        
        // extraSmall and small come from fixed ShapeTokens, while medium and large follow the
        // tokens. extraLarge reuses tokens.shapes.large, so dialogs that ask MaterialTheme for
        // extraLarge, such as permissionPrompt, get the token's large shape.
        val shapes = Shapes(
            extraSmall = ShapeTokens.medium,
            small = ShapeTokens.outlinedShape,
            medium = tokens.shapes.medium,
            large = tokens.shapes.large,
            extraLarge = tokens.shapes.large
        )
        
        val type = tokens.typography
        // Several Material roles share one token style; for example, titleLarge gets headline,
        // which is the style also used for headlineLarge. labelLarge and labelMedium are both
        // derived from label with fixed sizes of 14 and 12 sp and line heights of 20 and 16 sp.
        val typography = Typography(
            displayLarge = type.display,
            displayMedium = type.display,
            displaySmall = type.headline,
            headlineLarge = type.headline,
            headlineMedium = type.headline,
            headlineSmall = type.title,
            titleLarge = type.headline,
            titleMedium = type.title,
            titleSmall = type.label,
            bodyLarge = type.body,
            bodyMedium = type.body,
            bodySmall = type.caption,
            labelLarge = type.label.copy(fontSize = 14.sp, lineHeight = 20.sp),
            labelMedium = type.label.copy(fontSize = 12.sp, lineHeight = 16.sp),
            labelSmall = type.micro
        )
        
        // content is composed only inside this MaterialTheme, so Material components and
        // MaterialTheme reads within it see the colour scheme, shapes and typography built above.
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = shapes,
            typography = typography
        ) {
            content()
        }
    }
    
    /**
     * Returns outline at the given alpha. Under reduced motion, alpha becomes a threshold instead:
     * below 0.5 gives opaque surface, otherwise opaque outline. For example, the text field's 0.75
     * and 0.55 both give outline, while 0.3 gives surface.
     */
    fun fadedColor(alpha: Float): Color {
        return if (ThemeDefaults.isReducedMotion()) {
            if (alpha < 0.5f) AppTheme.tokens.surface else AppTheme.tokens.outline
        } else {
            AppTheme.tokens.outline.copy(alpha = alpha)
        }
    }
    
    // Press feedback: scales down while pressed and handles the click
    fun Modifier.withPressAction(
        onClick: () -> Unit,
        enabled: Boolean = true,
        shape: Shape = ShapeTokens.medium,
        role: Role = Role.Button,
        label: String? = null,
        pressedScale: Float = 0.97f
    ): Modifier = composed {
        // Inside composed, remember is scoped to each element using the modifier. The same
        // interaction source goes to clickable below, so the pressed state reflects that element's
        // own presses.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // The target stays 1 while disabled, even if a press is reported. pressedScale is a
        // fraction of full size, so the default 0.97 shrinks the element by 3%.
        val scale by animateFloatAsState(
            targetValue = if (pressed && enabled) pressedScale else 1f,
            animationSpec = MotionTokens.pressSpring()
        )
        // Order matters. graphicsLayer is outermost, so the scale also shrinks the clipped ripple.
        // clip comes before clickable, so the indication is drawn inside shape rather than as a
        // rectangle.
        this
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = label,
                role = role,
                onClick = onClick
            )
    }
    
    /**
     * Calls expressive() on the current token typography at every use; nothing is cached here, so
     * each call sees the latest tokens.
     */
    fun expressiveType(): ExpressiveTypography {
        return AppTheme.tokens.typography.expressive()
    }
    
    /**
     * Maps one sRGB channel in 0..1 to linear light. At or below the threshold it is a straight
     * division by 12.92; above it, a power curve. For example, 0.5 becomes (0.555 / 1.055)^2.4,
     * about 0.214.
     */
    fun srgbToLinear(value: Float): Double {
        val channel = value.toDouble()
        return if (channel <= 0.03928) {
            channel / 12.92
        } else {
            ((channel + 0.055) / 1.055).pow(2.4)
        }
    }
    
    /**
     * Relative luminance: the linearised channels weighted 0.2126, 0.7152 and 0.0722, with red
     * added into green before blue is added. Alpha is ignored. White gives 1.0, black 0, and a 0.5
     * grey about 0.214.
     */
    fun luminance(color: Color): Double {
        val r = srgbToLinear(color.red) * 0.2126
        val g = srgbToLinear(color.green) * 0.7152 + r
        return srgbToLinear(color.blue) * 0.0722 + g
    }
    
    /**
     * If reading the tokens or settings throws, the failure is swallowed and haptics count as on.
     */
    fun hapticsEnabled(): Boolean {
        return runCatching { AppTheme.tokens.settings.hapticFeedback }.getOrDefault(true)
    }
    
    /**
     * Does nothing when haptics are off. SEGMENT_TICK exists only from API 34, so older devices
     * use CLOCK_TICK. The Boolean returned by performHapticFeedback is ignored.
     */
    @JvmStatic
    fun performHaptic(view: View) {
        if (hapticsEnabled()) {
            view.performHapticFeedback(
                if (Build.VERSION.SDK_INT >= 34) {
                    HapticFeedbackConstants.SEGMENT_TICK
                } else {
                    HapticFeedbackConstants.CLOCK_TICK
                }
            )
        }
    }
    
    // True when the largest value is at most 2.2 times the median
    @JvmStatic
    fun isWithinMedianSpread(values: ArrayList<Int>): Boolean {
        // Empty and single-element lists pass without further checks.
        if (values.size < 2) return true
        val sorted = values.sorted()
        // For up to three values the smallest element is used as the median; for more, the element
        // at index size / 2. coerceAtLeast(1) keeps the limit positive when that value is zero or
        // negative. For example, [1, 2, 3] gives median 1 and limit 2, so 3 fails; [4, 5, 6, 10]
        // gives 6 and limit 13, so it passes.
        val median = (if (sorted.size <= 3) sorted.first() else sorted[sorted.size / 2]).coerceAtLeast(1)
        // toInt truncates the limit, so median 3 allows at most 6, not 6.6. sorted() returns a new
        // list, so the caller's ArrayList is not reordered.
        return sorted.last() <= (median * 2.2f).toInt()
    }
    
    @JvmStatic
    @Composable
    fun animatedPanel(
        visible: Boolean,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // Entering fades in over 200 ms while scaling up from 0.6 with popSpring. Leaving fades
        // out and shrinks back to 0.6 with pressSpring.
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(animationSpec = MotionTokens.tween(200)) +
                scaleIn(animationSpec = MotionTokens.popSpring(), initialScale = 0.6f),
            exit = fadeOut(
                animationSpec = if (DeviceCapabilities.reduceMotion()) {
                    // Only the exit fade checks DeviceCapabilities.reduceMotion, a different check
                    // from the ThemeDefaults.isReducedMotion used by other components. snap() ends
                    // the fade at once, but the scale-out still springs.
                    snap()
                } else {
                    tween(durationMillis = 100, easing = MotionTokens.standardEasing)
                }
            ) + scaleOut(animationSpec = MotionTokens.pressSpring(), targetScale = 0.6f)
        ) {
            content()
        }
    }
    
    /**
     * With null text, draws a plain circle of size dot; otherwise draws text as a small pill
     * badge. The badge style depends on isReducedMotion.
     */
    @Composable
    fun statusDot(
        modifier: Modifier = Modifier,
        text: String?,
        color: Color
    ) {
        val tokens = AppTheme.tokens
        // Classic badge: a solid pill in color, text from contentColorFor for contrast, always one
        // line, with tabular digits so numbers keep their width. This branch returns, so the
        // tinted badge below is never composed.
        if (ThemeDefaults.isReducedMotion()) {
            if (text == null) {
                Box(modifier.size(SizeTokens.dot).background(color, CircleShape))
            } else {
                Text(
                    text = text,
                    modifier = modifier
                        .background(color, ShapeTokens.outlinedShape)
                        .padding(horizontal = SpacingTokens.spacingRegular, vertical = SpacingTokens.spacingHairline),
                    color = ThemeDefaults.contentColorFor(color),
                    maxLines = 1,
                    style = expressiveType().badge.merge(tokens.typography.tabular)
                )
            }
            return
        }
        // The null-text branch matches the classic one; only the text badge differs. Here the text
        // is a 35% blend from color toward onSurface, over a translucent tint.
        if (text == null) {
            Box(modifier.size(SizeTokens.dot).background(color, CircleShape))
        } else {
            Text(
                text = text,
                modifier = modifier
                    .drawBehind {
                        // drawBehind comes before padding, so the tint covers the padded area. A
                        // corner radius of half the height makes both ends round whatever the text
                        // height.
                        drawRoundRect(
                            color = color.copy(alpha = 0.16f),
                            cornerRadius = CornerRadius(size.height / 2f)
                        )
                    }
                    .padding(horizontal = SpacingTokens.spacingRegular, vertical = SpacingTokens.spacingHairline),
                color = lerp(color, tokens.onSurface, 0.35f),
                style = tokens.typography.micro.merge(tokens.typography.tabular)
            )
        }
    }
    
    /**
     * Filled or outlined Material button that shrinks slightly while pressed, coloured by
     * ButtonVariant. Under reduced motion every argument is handed to ClassicComponents.button.
     */
    @JvmStatic
    @Composable
    fun actionButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        type: ButtonVariant = ButtonVariant.Primary,
        contentDescription: String? = null,
        enabled: Boolean = true,
        testTag: String? = null,
        icon: ImageVector? = null
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            StyledChip(text, onClick, modifier, type, null, enabled, contentDescription, icon)
            return
        }
        val tokens = AppTheme.tokens
        // The same source is passed to Button and OutlinedButton, so pressed tracks the button's
        // own presses and drives the scale.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        val scale by animateFloatAsState(
            targetValue = if (pressed && enabled) 0.97f else 1f,
            animationSpec = MotionTokens.pressSpring(),
            label = "dsBtn"
        )
        val view = LocalView.current
        // The scale is applied in graphicsLayer after the height minimum, so the shrink is only
        // visual and the button's measured size never changes.
        val buttonModifier = modifier
            .heightIn(min = SizeTokens.buttonHeight)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
        val disabledContainer = tokens.border
        val disabledContent = tokens.onSurfaceVariant
        // Only Primary buttons vibrate before onClick. remember keyed on view and onClick keeps
        // the wrapper lambda the same object until either changes; a caller passing a new lambda
        // on each recomposition rebuilds it each time.
        val click = if (type == ButtonVariant.Primary) {
            remember(view, onClick) {
                {
                    performHaptic(view)
                    onClick()
                }
            }
        } else {
            onClick
        }
        // Shared by both button kinds. The optional icon is decorative, with a null description
        // and a small gap before the label; the label is kept to one line.
        val content: @Composable RowScope.() -> Unit = {
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = SpacingTokens.spacingTiny)
                        .size(SizeTokens.chipIcon)
                )
            }
            Text(text = text, maxLines = 1)
        }
        // Outlined uses OutlinedButton with the smaller spacingMedium horizontal padding. Every
        // other type falls into the Button branch with spacingLarge padding.
        when (type) {
            ButtonVariant.Ghost -> {
                OutlinedButton(
                    onClick = click,
                    modifier = buttonModifier,
                    enabled = enabled,
                    shape = ShapeTokens.outlinedShape,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = tokens.primary,
                        disabledContentColor = disabledContent
                    ),
                    contentPadding = PaddingValues(
                        horizontal = SpacingTokens.spacingMedium,
                        vertical = SpacingTokens.spacingRegular
                    ),
                    interactionSource = interactionSource,
                    content = content
                )
            }
            else -> {
                // Primary is solid primary with background-coloured text, and Tonal is primary at
                // 22% alpha. Every remaining ChipType gets the error tint at 20% alpha, with text
                // blended 35% toward onSurface. All share the same disabled colours.
                val colors = when (type) {
                    ButtonVariant.Primary -> ButtonDefaults.buttonColors(
                        containerColor = tokens.primary,
                        contentColor = tokens.background,
                        disabledContainerColor = disabledContainer,
                        disabledContentColor = disabledContent
                    )
                    ButtonVariant.Tonal -> ButtonDefaults.buttonColors(
                        containerColor = tokens.primary.copy(alpha = 0.22f),
                        contentColor = tokens.onSurface,
                        disabledContainerColor = disabledContainer,
                        disabledContentColor = disabledContent
                    )
                    else -> ButtonDefaults.buttonColors(
                        containerColor = tokens.error.copy(alpha = 0.2f),
                        contentColor = lerp(tokens.error, tokens.onSurface, 0.35f),
                        disabledContainerColor = disabledContainer,
                        disabledContentColor = disabledContent
                    )
                }
                Button(
                    onClick = click,
                    modifier = buttonModifier,
                    enabled = enabled,
                    shape = ShapeTokens.outlinedShape,
                    colors = colors,
                    contentPadding = PaddingValues(
                        horizontal = SpacingTokens.spacingLarge,
                        vertical = SpacingTokens.spacingRegular
                    ),
                    interactionSource = interactionSource,
                    content = content
                )
            }
        }
    }
    
    /**
     * Pill-shaped selectable chip announced with the radio-button role and its selected state.
     * Under reduced motion it delegates to ClassicComponents.chip.
     */
    @JvmStatic
    @JvmName("filterChip")
    @Composable
    fun filterChip(
        label: String,
        selected: Boolean,
        onSelected: () -> Unit,
        modifier: Modifier = Modifier,
        supportingText: String? = null,
        dotColor: Color? = null,
        enabled: Boolean = true,
        testTag: String? = null
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            SelectableChip(label, selected, onSelected, modifier, supportingText, dotColor, enabled, null)
            return
        }
        val tokens = AppTheme.tokens
        val view = LocalView.current
        val baseColor: Color
        val baseAlpha: Float
        // Selected chips use primary at 24% alpha as the fill target; unselected chips use outline
        // at 50%.
        if (selected) {
            baseColor = tokens.primary
            baseAlpha = 0.24f
        } else {
            baseColor = tokens.outline
            baseAlpha = 0.5f
        }
        // Fill and edge both animate over 120 ms when selected flips, so a tap fades between the
        // two looks instead of jumping.
        val chipBackground by animateColorAsState(
            targetValue = baseColor.copy(alpha = baseAlpha),
            animationSpec = MotionTokens.tween(120),
            label = "dsChipBg"
        )
        val chipEdge by animateColorAsState(
            targetValue = if (selected) tokens.primary else tokens.border,
            animationSpec = MotionTokens.tween(120),
            label = "dsChipEdge"
        )
        // The layout block measures the child with the incoming constraints and reports exactly
        // its size, placed at the origin. minimumInteractiveComponentSize can then enlarge the Box
        // to the Material touch minimum, with the chip centred inside.
        Box(
            modifier = modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                }
                .minimumInteractiveComponentSize(),
            contentAlignment = Alignment.Center
        ) {
            // drawBehind sits before withPressAction in the chain, so the fill and one-dp edge
            // stay full size while the chip's content and ripple shrink when pressed.
            Row(
                modifier = Modifier
                    .heightIn(min = SizeTokens.chipHeight)
                    .drawBehind {
                        // The corner radius is half the height, so the background is a pill at any
                        // chip height; the stroke is drawn over the fill with the same radius.
                        val radius = CornerRadius(size.height / 2f)
                        drawRoundRect(chipBackground, cornerRadius = radius)
                        drawRoundRect(chipEdge, cornerRadius = radius, style = Stroke(1.dp.toPx()))
                    }
                    .withPressAction(
                        onClick = {
                            performHaptic(view)
                            onSelected()
                        },
                        enabled = enabled,
                        shape = ShapeTokens.outlinedShape,
                        role = Role.RadioButton
                    )
                    .semantics { this.selected = selected }
                    .padding(horizontal = SpacingTokens.spacingSmall, vertical = SpacingTokens.spacingRegular),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingTiny),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A colour dot is shown whenever dotColor is given. The check mark appears only
                // for selected chips without a dot, so a dot always replaces the check.
                if (dotColor != null) {
                    Box(Modifier.size(SizeTokens.dot).background(dotColor, CircleShape))
                }
                if (selected && dotColor == null) {
                    iconSlot(
                        AppIcons.checkIcon(),
                        null,
                        tint = tokens.primary,
                        size = SizeTokens.chipIcon - SpacingTokens.spacingTiny
                    )
                }
                Text(
                    text = label,
                    color = tokens.onSurface,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                    maxLines = 1,
                    style = tokens.typography.label
                )
            }
        }
    }
    
    /**
     * FlowRow wraps chips onto new lines when the width runs out. Spacing is set only
     * horizontally, so wrapped lines get no extra vertical gap from here.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun chipGroup(
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            DraggableRow(modifier, content)
            return
        }
        // isTraversalGroup tells accessibility services to move through all chips in the group
        // before leaving it.
        FlowRow(
            modifier = modifier.semantics { isTraversalGroup = true },
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular)
        ) {
            content()
        }
    }
    
    // Horizontally scrolling row with faded edges
    @Composable
    fun scrollingRow(
        modifier: Modifier = Modifier,
        content: @Composable RowScope.() -> Unit
    ) {
        // The same scroll state drives the horizontalScroll modifier and decides which edges get a
        // fade.
        val scrollState = rememberScrollState()
        // Offscreen compositing lets the DstIn blend below mask only this row's own pixels instead
        // of cutting holes in whatever is drawn underneath. drawWithContent comes before
        // horizontalScroll, so the fades stay fixed at the viewport edges while the content moves.
        Row(
            modifier = modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    // The content is drawn first; each gradient rectangle then multiplies the
                    // existing alpha through DstIn, fading the content toward transparent at that
                    // edge.
                    drawContent()
                    // Each fade is 20 dp wide, turned into pixels for the current density.
                    val fade = 20.dp.toPx()
                    // The left edge fades only after scrolling away from the start. At value 0
                    // only the right edge fades; at maxValue only the left. When the content fits,
                    // maxValue is 0 and neither edge fades.
                    if (scrollState.value > 0) {
                        drawRect(
                            brush = Brush.horizontalGradient(
                                listOf(Color.Transparent, Color.Black),
                                startX = 0f,
                                endX = fade
                            ),
                            size = Size(fade, size.height),
                            blendMode = BlendMode.DstIn
                        )
                    }
                    // The right fade mirrors the left: opaque to transparent over the last 20 dp,
                    // drawn only while more content remains to scroll.
                    if (scrollState.value < scrollState.maxValue) {
                        drawRect(
                            brush = Brush.horizontalGradient(
                                listOf(Color.Black, Color.Transparent),
                                startX = size.width - fade,
                                endX = size.width
                            ),
                            topLeft = Offset(size.width - fade, 0f),
                            size = Size(fade, size.height),
                            blendMode = BlendMode.DstIn
                        )
                    }
                }
                .horizontalScroll(scrollState)
                .semantics { isTraversalGroup = true },
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
    
    /**
     * Modal date picker that reports the chosen day as a LocalDate and always closes through
     * onDismiss.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun datePickerField(
        onDismiss: () -> Unit,
        onDateSelected: (LocalDate) -> Unit,
        initialDate: LocalDate,
        confirmLabel: String
    ) {
        // The picker state works in epoch millis. Converting to UTC midnight here and back in UTC
        // below means the same calendar day comes out that went in, whatever the device time zone.
        val initialMillis = initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val state = rememberDatePickerState(
            initialSelectedDateMillis = initialMillis,
            initialDisplayedMonthMillis = initialMillis
        )
        val tokens = AppTheme.tokens
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                textButton(
                    text = confirmLabel,
                    onClick = {
                        state.selectedDateMillis?.let {
                            // selectedDateMillis is null when nothing is selected; then
                            // onDateSelected is skipped, but the dialog is still dismissed.
                            onDateSelected(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                        }
                        onDismiss()
                    }
                )
            },
            dismissButton = {
                textButton(text = "Cancel", onClick = onDismiss)
            },
            shape = tokens.shapes.large,
            tonalElevation = 0.dp,
            colors = DatePickerDefaults.colors(containerColor = tokens.outline)
        ) {
            DatePicker(state = state)
        }
    }
    
    /**
     * Dialog asking the user to continue, with a fixed title. The dismiss button and message
     * appear only when their strings are non-null. Under reduced motion it delegates to
     * ClassicComponents.permissionPrompt.
     */
    @Composable
    fun permissionPrompt(
        onDismiss: () -> Unit,
        onContinue: () -> Unit,
        dismissLabel: String?,
        message: String?,
        busy: Boolean = false,
        extraActions: (@Composable RowScope.() -> Unit)? = null
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            LocationPrompt(onDismiss, onContinue, dismissLabel, message, false) { extraActions?.let { Row { it() } } }
            return
        }
        val tokens = AppTheme.tokens
        // The Continue button is a default Primary actionButton, so it vibrates, and it is
        // disabled while busy. Tapping outside or pressing back calls onDismiss.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                actionButton("Continue", onContinue, enabled = !busy)
            },
            modifier = Modifier.composed(factory = DialogModifiers.frosted),
            dismissButton = if (dismissLabel != null) {
                { textButton(dismissLabel, onDismiss) }
            } else null,
            title = { Text("Show where you are") },
            text = if (message != null) {
                { Text(message) }
            } else null,
            shape = MaterialTheme.shapes.extraLarge,
            containerColor = tokens.outline,
            titleContentColor = tokens.onSurface,
            textContentColor = tokens.onSurfaceVariant
        )
    }
    
    /**
     * Centred icon, title, optional message and optional tonal action that fades in once after
     * first appearing.
     */
    @Composable
    fun emptyState(
        title: String,
        modifier: Modifier = Modifier,
        message: String?,
        icon: ImageVector,
        actionLabel: String? = null,
        onAction: (() -> Unit)? = null
    ) {
        // visible starts false and is set true in LaunchedEffect after the first composition, so
        // the alpha animates from 0 to 1 with revealSpec instead of showing at full opacity at
        // once.
        var visible by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            visible = true
        }
        // The Unit key means the reveal runs once each time emptyState enters the composition, not
        // on later recompositions.
        val alpha by animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = SurfaceTokens.revealSpec(),
            label = "ds-empty"
        )
        val tokens = AppTheme.tokens
        // The alpha is applied in graphicsLayer, so the whole column, button included, fades as
        // one layer.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(SpacingTokens.spacingLarge)
                .graphicsLayer { this.alpha = alpha },
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            iconSlot(icon, null, tint = tokens.onSurfaceVariant, size = 56.dp)
            Text(
                text = title,
                modifier = Modifier.padding(top = SpacingTokens.spacingRegular),
                color = tokens.onSurface,
                textAlign = TextAlign.Center,
                style = expressiveType().titleLarge
            )
            // The message is capped at 280 dp wide so long text wraps into a narrow centred block.
            if (message != null) {
                Text(
                    text = message,
                    modifier = Modifier.widthIn(max = 280.dp),
                    color = tokens.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = expressiveType().bodyMuted
                )
            }
            // The button is shown only when both a label and a handler are given; either one alone
            // shows nothing.
            if (actionLabel != null && onAction != null) {
                actionButton(
                    actionLabel,
                    onAction,
                    Modifier.padding(top = SpacingTokens.spacingSmall),
                    type = ButtonVariant.Tonal
                )
            }
        }
    }
    
    /**
     * Card showing an error icon, title, message and an optional retry button. Under reduced
     * motion it is flatter and more muted, but it still renders here rather than delegating.
     */
    @JvmStatic
    @Composable
    fun errorState(
        message: String,
        modifier: Modifier = Modifier,
        onAction: (() -> Unit)?,
        title: String
    ) {
        val classic = ThemeDefaults.isReducedMotion()
        val tokens = AppTheme.tokens
        val base = modifier.fillMaxWidth()
        // elevatedCard gets zero elevation in classic mode and spacingSmall otherwise.
        val card = if (classic) {
            base.elevatedCard(0.dp)
        } else {
            base.elevatedCard(SpacingTokens.spacingSmall)
        }
        Column(
            modifier = card.padding(SpacingTokens.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // mergeDescendants makes the icon, title and message one accessibility node. The
            // polite live region lets screen readers announce a change in its text. The retry
            // button sits outside this group, so it stays separately focusable.
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) {
                    liveRegion = LiveRegionMode.Polite
                },
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Classic uses a fixed 48 dp icon in the neutral tint; otherwise the icon uses the
                // error colour and the token size.
                iconSlot(
                    AppIcons.warningIcon(),
                    null,
                    tint = if (classic) tokens.onSurfaceVariant else tokens.error,
                    size = if (classic) 48.dp else SizeTokens.errorIcon
                )
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = if (classic) expressiveType().titleMedium else tokens.typography.title
                )
                Text(
                    text = message,
                    color = tokens.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = if (classic) expressiveType().bodyMuted else tokens.typography.body
                )
            }
            // The retry button shows only when onAction is given, with the fixed label "Try
            // again".
            if (onAction != null) {
                actionButton(
                    "Try again",
                    onAction,
                    Modifier.padding(top = SpacingTokens.spacingRegular),
                    type = ButtonVariant.Tonal
                )
            }
        }
    }
    
    /**
     * Material TextField with its indicator lines hidden, drawn with its own border. It adds
     * keyboard-type upgrades, a password visibility toggle, a clear action and error semantics.
     */
    @Composable
    fun textFieldWithLabel(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        label: String? = null,
        placeholder: String?,
        leadingText: String? = null,
        leadingIcon: (@Composable () -> Unit)?,
        trailingIcon: (@Composable () -> Unit)? = null,
        singleLine: Boolean,
        minLines: Int = 1,
        maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        enabled: Boolean,
        readOnly: Boolean = false,
        isError: Boolean = false,
        supportingText: String? = null,
        isPassword: Boolean = false,
        isNumber: Boolean = false,
        showClearAction: Boolean = true,
        shape: Shape
    ) {
        val tokens = AppTheme.tokens
        val interactionSource = remember { MutableInteractionSource() }
        val focused by interactionSource.collectIsFocusedAsState()
        var passwordVisible by remember { mutableStateOf(false) }
        
        // Password and number flags change the keyboard only when the caller's keyboardType is
        // exactly Text; any other type is kept. If both flags are set, the when takes the password
        // branch first.
        val effectiveKeyboardOptions = when {
            isPassword && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Password)
            isNumber && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Number)
            else -> keyboardOptions
        }
        // Password text is masked until the toggle is used; once visible, the caller's own
        // transformation applies again.
        val effectiveTransformation = if (isPassword && !passwordVisible) {
            PasswordVisualTransformation()
        } else {
            visualTransformation
        }
        // Border colour priority: error wins over focus, and focus wins over the idle border. The
        // chosen colour animates over 120 ms.
        val edgeTarget = if (isError) {
            tokens.error
        } else if (focused) {
            tokens.primary
        } else {
            tokens.border
        }
        val edge by animateColorAsState(
            targetValue = edgeTarget,
            animationSpec = MotionTokens.tween(120),
            label = "dsFieldEdge"
        )
        // The clear button appears only when allowed, enabled, editable, not a password field and
        // the text is non-empty. Password fields always reserve a trailing slot for the toggle.
        val showClear = showClearAction && enabled && !readOnly && !isPassword && value.isNotEmpty()
        val hasTrailing = trailingIcon != null || showClear || isPassword
        
        // Error text reaches accessibility only when isError and supportingText are both set; an
        // error with no supporting text adds no error semantics here.
        Column(
            modifier = modifier.semantics {
                if (isError && supportingText != null) {
                    error(supportingText)
                }
            }
        ) {
            // The width jumps to thick when focused or in error; only the colour animates, not the
            // width.
            val borderWidth = if (!focused && !isError) BorderTokens.thin else BorderTokens.thick
            // All four indicator colours are transparent, so the border modifier is the only
            // outline. The container colours go through fadedColor, so under reduced motion they
            // become opaque outline or surface.
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = SizeTokens.fieldHeight)
                    .border(borderWidth, edge, shape),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = tokens.typography.body,
                label = if (label != null) {
                    { Text(label) }
                } else null,
                placeholder = if (placeholder != null) {
                    { Text(placeholder) }
                } else null,
                leadingIcon = leadingIcon ?: if (leadingText != null) {
                    { Text(leadingText) }
                } else null,
                trailingIcon = if (hasTrailing) {
                    {
                        // The trailing slot shows the caller's icon first, then the password
                        // toggle, then the clear button. A custom trailingIcon therefore hides the
                        // toggle and the clear action.
                        when {
                            trailingIcon != null -> trailingIcon()
                            // The toggle shows the same Lock icon in both states.
                            isPassword -> IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                Icon(Icons.Default.Lock, contentDescription = null)
                            }
                            // Clearing only sends an empty string to onValueChange; the field
                            // empties once the caller's state updates value.
                            showClear -> IconButton(onClick = { onValueChange("") }) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    }
                } else null,
                isError = isError,
                visualTransformation = effectiveTransformation,
                keyboardOptions = effectiveKeyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = interactionSource,
                shape = shape,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = tokens.onSurface,
                    unfocusedTextColor = tokens.onSurface,
                    disabledTextColor = tokens.onSurfaceVariant,
                    errorTextColor = tokens.onSurface,
                    focusedContainerColor = fadedColor(0.75f),
                    unfocusedContainerColor = fadedColor(0.55f),
                    disabledContainerColor = fadedColor(0.3f),
                    errorContainerColor = tokens.error.copy(alpha = 0.1f),
                    cursorColor = tokens.primary,
                    errorCursorColor = tokens.error,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    focusedLeadingIconColor = tokens.onSurfaceVariant,
                    unfocusedLeadingIconColor = tokens.onSurfaceVariant,
                    errorLeadingIconColor = tokens.error,
                    focusedTrailingIconColor = tokens.onSurfaceVariant,
                    unfocusedTrailingIconColor = tokens.onSurfaceVariant,
                    errorTrailingIconColor = tokens.error,
                    focusedLabelColor = tokens.primary,
                    unfocusedLabelColor = tokens.onSurfaceVariant,
                    disabledLabelColor = tokens.onSurfaceVariant,
                    errorLabelColor = tokens.error,
                    focusedPlaceholderColor = tokens.onSurfaceVariant,
                    unfocusedPlaceholderColor = tokens.onSurfaceVariant,
                    errorPlaceholderColor = tokens.onSurfaceVariant
                )
            )
            // The supporting text sits below the field, aligned with the inner padding, and turns
            // the error colour when isError.
            if (supportingText != null) {
                Text(
                    text = supportingText,
                    modifier = Modifier.padding(start = SpacingTokens.spacingMedium, top = SpacingTokens.spacingTiny),
                    color = if (isError) tokens.error else tokens.onSurfaceVariant,
                    style = tokens.typography.caption
                )
            }
        }
    }
    
    /**
     * Lays key and value pairs out in a grid with a fixed number of equal-width columns, each cell
     * showing a small key over a one-line value.
     */
    @JvmStatic
    @Composable
    fun keyValueList(
        items: List<Pair<String, String>>,
        modifier: Modifier = Modifier,
        columns: Int
    ) {
        val tokens = AppTheme.tokens
        // Four or more columns count as wide, which switches values to the smaller label style. It
        // is also a key for the remembered measure policy.
        val wide = columns >= 4
        // The policy is rebuilt only when columns or wide changes. A columns value of zero or less
        // is treated as one column.
        val measurePolicy = remember(columns, wide) {
            MeasurePolicy { measurables, constraints ->
                val perRow = columns.coerceAtLeast(1)
                // Integer division, so spare pixels are left at the right end. For example, 1000
                // px and 3 columns give cells of 333 px at x 0, 333 and 666, leaving 1 px.
                val cellWidth = constraints.maxWidth / perRow
                // Each cell is measured with only a maximum width of cellWidth, with no minimum
                // and unbounded height, so cells may be narrower than their column.
                val placeables = measurables.map { it.measure(Constraints(maxWidth = cellWidth)) }
                // chunked fills rows in order, so the last row may be shorter; with 5 items and 2
                // columns the rows hold 2, 2 and 1 cells.
                val rows = placeables.chunked(perRow)
                // Each row is as tall as its tallest cell, and the grid height is the sum. An
                // empty list gives height 0; chunked never produces an empty row, so maxOf always
                // has elements.
                val height = rows.sumOf { row -> row.maxOf { it.height } }
                // placeRelative mirrors the x positions in right-to-left layouts, so the first
                // column starts on the right.
                layout(constraints.maxWidth, height) {
                    var y = 0
                    rows.forEach { row ->
                        row.forEachIndexed { index, placeable ->
                            placeable.placeRelative(index * cellWidth, y)
                        }
                        y += row.maxOf { it.height }
                    }
                }
            }
        }
        Layout(
            modifier = modifier.fillMaxWidth(),
            measurePolicy = measurePolicy,
            content = {
                items.forEach { (key, value) ->
                    Column {
                        Text(
                            text = key,
                            color = tokens.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = tokens.typography.micro
                        )
                        Text(
                            text = value,
                            color = tokens.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = (if (wide) tokens.typography.label else tokens.typography.body)
                                .merge(tokens.typography.tabular)
                        )
                    }
                }
            }
        )
    }
    
    /**
     * Square coloured badge of ListTokens.badgeSize with a centred white icon.
     */
    @JvmStatic
    @JvmName("iconBadge")
    @Composable
    fun iconBadge(
        icon: ImageVector,
        modifier: Modifier = Modifier,
        background: Color
    ) {
        // clip comes before background, so the fill takes the ContinuousShape built from
        // tokens.shapes.extraSmall instead of the RectangleShape passed to background.
        Box(
            modifier = modifier
                .size(ListTokens.badgeSize)
                .clip(ContinuousShape(AppTheme.tokens.shapes.extraSmall))
                .background(background, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            iconSlot(
                icon,
                null,
                tint = Color.White,
                size = SpacingTokens.spacingLarge - SpacingTokens.spacingTiny
            )
        }
    }
    
    /**
     * Full-width row with optional leading content, a title and subtitle, and optional trailing
     * content. It is pressable only when onClick is given; under reduced motion it delegates to
     * ClassicComponents.listRow.
     */
    @Composable
    fun listRow(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String?,
        leading: (@Composable () -> Unit)?,
        trailing: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)?,
        enabled: Boolean = true,
        showChevron: Boolean = false
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            ListItem(title, modifier, subtitle, leading, trailing, onClick, enabled, showChevron)
            return
        }
        val tokens = AppTheme.tokens
        val base = modifier.fillMaxWidth()
        // withPressAction comes before the height minimum and padding, so the whole padded row is
        // the touch target and scales. 0.985 gives a gentler shrink than the default 0.97, suiting
        // wide rows.
        val pressable = if (onClick != null) {
            base.withPressAction(onClick = onClick, enabled = enabled, pressedScale = 0.985f)
        } else {
            base
        }
        Row(
            modifier = pressable
                .heightIn(min = SizeTokens.rowHeight)
                .padding(horizontal = SpacingTokens.spacingRegular, vertical = SpacingTokens.spacingRegular),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                Box(Modifier.padding(end = SpacingTokens.spacingSmall)) {
                    leading()
                }
            }
            // weight(1f) gives the text column all leftover width, keeping trailing content at the
            // end edge however long the title is.
            Column(Modifier.weight(1f)) {
                Text(text = title, color = tokens.onSurface, style = tokens.typography.body)
                if (subtitle != null) {
                    Text(text = subtitle, color = tokens.onSurfaceVariant, style = tokens.typography.caption)
                }
            }
            // Explicit trailing content wins over the chevron. The chevron appears only when
            // requested and the row is clickable.
            if (trailing != null) {
                Box(Modifier.padding(start = SpacingTokens.spacingSmall)) {
                    trailing()
                }
            } else if (showChevron && onClick != null) {
                iconSlot(
                    AppIcons.chevronRightIcon(),
                    null,
                    Modifier.padding(start = SpacingTokens.spacingSmall),
                    tint = tokens.onSurfaceVariant
                )
            }
        }
    }
    
    /**
     * Centred spinner with an optional caption.
     */
    @Composable
    fun loadingState(
        modifier: Modifier = Modifier,
        message: String?
    ) {
        val classic = ThemeDefaults.isReducedMotion()
        val tokens = AppTheme.tokens
        Column(
            modifier = modifier.fillMaxWidth().padding(SpacingTokens.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Classic uses a 28 dp neutral spinner with no visible track; otherwise a 32 dp
            // primary spinner over a border-coloured track.
            if (classic) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = tokens.onSurfaceVariant,
                    strokeWidth = 2.dp,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Butt
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = tokens.primary,
                    strokeWidth = 3.dp,
                    trackColor = tokens.border,
                    strokeCap = StrokeCap.Butt
                )
            }
            if (message != null) {
                Text(text = message, color = tokens.onSurfaceVariant, style = tokens.typography.caption)
            }
        }
    }
    
    /**
     * Single-line search field whose IME search action passes the current query to onSearch. Under
     * reduced motion it delegates to ClassicComponents.searchField.
     */
    @Composable
    fun searchField(
        query: String,
        onQueryChange: (String) -> Unit,
        modifier: Modifier,
        placeholder: String?,
        onSearch: (String) -> Unit,
        enabled: Boolean = true
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            SectionHeader(query, onQueryChange, modifier, placeholder, onSearch, enabled)
            return
        }
        val tokens = AppTheme.tokens
        // Goes through textFieldWithLabel with defaults, so the clear button appears once the
        // query is non-empty, and a cleared query reaches onQueryChange as an empty string.
        textFieldWithLabel(
            value = query,
            onValueChange = onQueryChange,
            modifier = modifier,
            placeholder = placeholder,
            leadingIcon = {
                Icon(Icons.Default.Search, contentDescription = null, tint = tokens.onSurfaceVariant)
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
            enabled = enabled,
            shape = ShapeTokens.outlinedShape
        )
    }
    
    /**
     * Row of equal-width tabs over a track, with an indicator that slides to the selected segment.
     */
    @JvmStatic
    @Composable
    fun segmentedBar(
        options: List<String>,
        selectedIndex: Int,
        onSelectionChange: (Int) -> Unit,
        modifier: Modifier
    ) {
        val view = LocalView.current
        // Coerced to at least 1 so an empty options list does not divide by zero; the bar then
        // shows the track and a full-width indicator with no labels.
        val count = options.size.coerceAtLeast(1)
        val tokens = AppTheme.tokens
        val indicator = tokens.surface
        // In dark themes the track is surface blended 6.5% toward onSurface, so it stands apart
        // from the surface-coloured indicator; in light themes it is outline.
        val track = if (tokens.isDark) {
            lerp(tokens.surface, tokens.onSurface, 0.065f)
        } else {
            tokens.outline
        }
        BoxWithConstraints(modifier = modifier.fillMaxWidth().heightIn(min = 40.dp)) {
            // The width is divided evenly. For example, 300 dp with 3 options gives 100 dp
            // segments, and selectedIndex 2 offsets the indicator by 200 dp. The index is not
            // clamped, so any value passed moves the indicator by that many segments.
            val segmentWidth = maxWidth / count
            // Animating the offset makes the indicator slide between segments instead of jumping
            // when selectedIndex changes.
            val indicatorOffset by animateDpAsState(targetValue = segmentWidth * selectedIndex)
            Box(Modifier.matchParentSize().background(track, ShapeTokens.outlinedShape))
            // The indicator is 40 dp tall and inset by a hairline on every side, so the track
            // shows as a thin frame around it.
            Box(
                Modifier
                    .offset(x = indicatorOffset)
                    .width(segmentWidth)
                    .height(40.dp)
                    .padding(SpacingTokens.spacingHairline)
                    .background(indicator, ShapeTokens.outlinedShape)
            )
            // The row is composed last, so labels and touch targets sit above the track and
            // indicator. Each segment carries the tab role and reports its own index.
            Row(Modifier.fillMaxWidth()) {
                options.forEachIndexed { index, option ->
                    Box(
                        modifier = Modifier
                            .width(segmentWidth)
                            .height(40.dp)
                            .withPressAction(
                                onClick = {
                                    performHaptic(view)
                                    onSelectionChange(index)
                                },
                                shape = ShapeTokens.outlinedShape,
                                role = Role.Tab
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = option,
                            color = if (index == selectedIndex) tokens.onSurface else tokens.onSurfaceVariant,
                            maxLines = 1,
                            style = tokens.typography.label
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Rows of grey bars, hidden from accessibility, with a moving highlight band. Under reduced
     * motion it delegates to ClassicComponents.shimmerPlaceholder.
     */
    @Composable
    fun shimmerPlaceholder(
        modifier: Modifier = Modifier,
        lines: Int,
        rowHeight: Dp = 16.dp,
        widths: List<Float>? = null
    ) {
        if (ThemeDefaults.isReducedMotion()) {
            ShimmerLines(modifier, lines, rowHeight, widths)
            return
        }
        // When animations are disabled, progress stays null and the bars are drawn static without
        // the band.
        val animationsDisabled = MotionTokens.animationsDisabled()
        val progress: State<Float>? = if (animationsDisabled) {
            null
        } else {
            // Progress runs linearly from 0 to 1 every 1280 ms and restarts, so the band sweeps in
            // one direction only.
            rememberInfiniteTransition(label = "dsShimmer").animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1280, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "t"
            )
        }
        // clearAndSetSemantics removes the placeholder and its rows from the accessibility tree.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular)
        ) {
            for (index in 0 until lines) {
                // An explicit widths entry wins; otherwise the last row is 60% wide when there is
                // more than one row. For example, 3 lines with no widths give 1, 1 and 0.6, and a
                // single line gives 1.
                val rowWidth = widths?.getOrNull(index)
                    ?: if (index == lines - 1 && lines > 1) 0.6f else 1f
                Box(
                    modifier = Modifier
                        .fillMaxWidth(rowWidth)
                        .height(rowHeight)
                        .clip(AppTheme.tokens.shapes.compact)
                        .drawBehind {
                            drawRect(Color.Gray.copy(alpha = 0.18f))
                            if (progress != null) {
                                // Each row's phase is shifted by 0.08, so the band reaches lower
                                // rows slightly later. For example, progress 0.95 on row 1 gives
                                // 1.03, which wraps to 0.03.
                                val phase = (progress.value + index * 0.08f) % 1f
                                // The centre moves from -0.5 to 1.5 widths as phase goes from 0 to
                                // 1. The band, one width wide, starts fully off the left edge and
                                // ends fully off the right. Reading progress only in draw means
                                // each frame redraws without recomposing.
                                val center = size.width * (phase * 2f - 0.5f)
                                drawRect(
                                    brush = Brush.horizontalGradient(
                                        listOf(Color.Transparent, Color.White.copy(alpha = 0.35f), Color.Transparent),
                                        startX = center - size.width / 2f,
                                        endX = center + size.width / 2f
                                    )
                                )
                            }
                        }
                )
            }
        }
    }
    
    /**
     * Placeholder list of itemCount rows, each an avatar circle and two text bars. The whole list
     * pulses in alpha and is hidden from accessibility.
     */
    @JvmStatic
    @Composable
    fun skeletonList(
        modifier: Modifier,
        itemCount: Int,
        showDivider: Boolean = true,  // showDivider is unused
        variableWidth: Boolean = true  // variableWidth is unused
    ) {
        val animationsDisabled = MotionTokens.animationsDisabled()
        // Alpha runs from 1 down to 0.6 and back every 1200 ms; with animations disabled, pulse is
        // null.
        val pulse: State<Float>? = if (!animationsDisabled) {
            rememberInfiniteTransition(label = "ds-skel").animateFloat(
                initialValue = 1f,
                targetValue = 0.6f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1200, easing = MotionTokens.emphasizedEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "a"
            )
        } else {
            null
        }
        val placeholder = AppTheme.tokens.surface
        // The pulse is read inside the graphicsLayer block, so each frame updates only the layer
        // alpha; a null pulse gives full opacity.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clearAndSetSemantics { }
                .graphicsLayer { alpha = pulse?.value ?: 1f }
        ) {
            for (index in 0 until itemCount) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = ListTokens.rowHeight)
                        .padding(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingRegular),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(ListTokens.avatarSize).background(placeholder, CircleShape))
                    Column(
                        modifier = Modifier.weight(1f).padding(start = SpacingTokens.spacingSmall),
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingRegular)
                    ) {
                        Box(
                            Modifier
                                .fillMaxWidth(0.6f)
                                .height(SpacingTokens.spacingTiny + SpacingTokens.spacingSmall)
                                .background(placeholder, AppTheme.tokens.shapes.compact)
                        )
                        Box(
                            Modifier
                                .fillMaxWidth(if (index % 2 == 0) 0.9f else 0.75f)
                                .height(SpacingTokens.spacingSmall)
                                .background(placeholder, AppTheme.tokens.shapes.compact)
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Labelled slider showing the fixed title "Time of day" with a caller-formatted value beside
     * it. The value range, steps and callbacks are passed straight to the Material Slider.
     */
    @Composable
    fun timeOfDaySlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        valueLabel: String,
        modifier: Modifier = Modifier,
        valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
        steps: Int = 0,
        onValueChangeFinished: (() -> Unit)? = null,
        enabled: Boolean = true
    ) {
        val tokens = AppTheme.tokens
        Column(modifier = modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Time of day",
                    modifier = Modifier.weight(1f).padding(end = SpacingTokens.spacingRegular),
                    style = tokens.typography.body
                )
                Text(
                    text = valueLabel,
                    color = tokens.primary,
                    style = tokens.typography.label.merge(tokens.typography.tabular)
                )
            }
            // stateDescription replaces the spoken value with valueLabel, so the caller must keep
            // that label in step with value for screen readers to be accurate.
            Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { stateDescription = valueLabel },
                enabled = enabled,
                valueRange = valueRange,
                steps = steps,
                onValueChangeFinished = onValueChangeFinished,
                colors = SliderDefaults.colors(
                    thumbColor = tokens.primary,
                    activeTrackColor = tokens.primary,
                    activeTickColor = tokens.background,
                    inactiveTrackColor = tokens.border,
                    inactiveTickColor = tokens.onSurfaceVariant
                )
            )
        }
    }
    
    /**
     * Icon drawn at a fixed size, by default SizeTokens.icon tinted onSurface. The size follows
     * the caller's modifier, so a size already set there takes precedence.
     */
    @JvmStatic
    @JvmName("iconSlot")
    @Composable
    fun iconSlot(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.tokens.onSurface,
        size: Dp = SizeTokens.icon
    ) {
        Icon(
            imageVector,
            contentDescription = contentDescription,
            modifier = modifier.size(size),
            tint = tint
        )
    }
    
    /**
     * Circular icon button of SizeTokens.iconButton that shows an icon, else text, else custom
     * content. It is highlighted when selected and dimmed when disabled.
     */
    @Composable
    fun iconButton(
        onClick: () -> Unit,
        contentDescription: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = AppTheme.tokens.onSurface,
        selected: Boolean = false,
        text: String? = null,
        content: (@Composable () -> Unit)? = null,
        icon: ImageVector? = null
    ) {
        val tokens = AppTheme.tokens
        // The disabled colour is onSurfaceVariant at 70% alpha and replaces the tint for every
        // kind of content.
        val color = if (enabled) tint else tokens.onSurfaceVariant.copy(alpha = 0.7f)
        // The highlight comes before withPressAction, so the circle stays full size while the
        // content and ripple shrink on press.
        val highlight = if (selected) {
            Modifier.background(tokens.primary.copy(alpha = 0.22f), CircleShape)
        } else {
            Modifier
        }
        // The outer box carries the contentDescription for the whole button.
        Box(
            modifier = modifier
                .size(SizeTokens.iconButton)
                .then(highlight)
                .withPressAction(onClick = onClick, enabled = enabled, shape = CircleShape)
                .semantics { this.contentDescription = contentDescription },
            contentAlignment = Alignment.Center
        ) {
            // Clearing the inner semantics means the content adds no second label and only
            // contentDescription is read.
            Box(Modifier.clearAndSetSemantics { }) {
                if (icon != null) {
                    iconSlot(icon, null, tint = color)
                } else if (text != null) {
                    Text(text = text, color = color, style = tokens.typography.headline)
                } else {
                    content?.invoke()
                }
            }
        }
    }
    
    /**
     * Grouped card with an optional section header and footer. It stacks its children vertically
     * and draws one-pixel dividers between them, inset from the start edge.
     */
    @Composable
    fun contentSurface(
        modifier: Modifier = Modifier,
        header: String? = null,
        footer: String? = null,
        horizontalPadding: Dp,
        content: @Composable () -> Unit
    ) {
        val level = SurfaceTokens.level.current
        val tokens = AppTheme.tokens
        val dark = tokens.isDark
        // The surface level is clamped to 0..2 before picking the container, so level 5 is treated
        // as 2 and negative levels as 0.
        val container = when (level.coerceIn(0, 2)) {
            0 -> tokens.outline
            1 -> if (dark) tokens.surface else tokens.outline
            else -> if (dark) lerp(tokens.surface, tokens.onSurface, 0.065f) else tokens.background
        }
        val dividerColor = tokens.border
        // The remembered DividerTracker links layout to drawing. The measure policy writes
        // positions and inset during placement, and drawBehind reads them in the draw pass that
        // follows layout.
        val dividers = remember { DividerTracker() }
        val inset = SpacingTokens.spacingMedium
        Column(modifier = modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
            if (header != null) {
                sectionTitle(header)
            }
            // Only the setting value "continuous" selects a ContinuousShape built from
            // shapes.small; any other value uses shapes.medium.
            val shape = if (tokens.settings.cornerStyle == "continuous") {
                ContinuousShape(tokens.shapes.small)
            } else {
                tokens.shapes.medium
            }
            // Stacks children vertically and records where dividers go between them
            val measurePolicy = remember(inset, dividers) {
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0)) }
                    // Children are measured at full width with minHeight relaxed to 0 and stacked
                    // with no gap, so the layout height is the plain sum of child heights.
                    val height = placeables.sumOf { it.height }
                    layout(constraints.maxWidth, height) {
                        var y = 0
                        val positions = ArrayList<Float>()
                        placeables.forEachIndexed { index, placeable ->
                            placeable.placeRelative(0, y)
                            y += placeable.height
                            // One divider goes at each boundary between children, so N children
                            // give N - 1 lines and zero or one child gives none. For example,
                            // heights 48, 56 and 48 px put dividers at 48 and 104.
                            if (index < placeables.lastIndex) {
                                positions.add(y.toFloat())
                            }
                        }
                        // Replaced on every placement, so dividers move when children change
                        // height or count.
                        dividers.positions = positions
                        // The inset is turned into pixels here, inside the layout density, so
                        // drawBehind can use it directly as the line's start x.
                        dividers.inset = inset.roundToPx().toFloat()
                    }
                }
            }
            // clip comes before background and drawBehind, so both the container colour and the
            // divider lines are cut to the chosen shape.
            Layout(
                content = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(container, RectangleShape)
                    .drawBehind {
                        // Each divider runs from the inset to the right edge at a stroke width of
                        // 1 px, whatever the screen density.
                        dividers.positions.forEach { y ->
                            drawLine(
                                color = dividerColor,
                                start = Offset(dividers.inset, y),
                                end = Offset(size.width, y),
                                strokeWidth = 1f
                            )
                        }
                    },
                measurePolicy = measurePolicy
            )
            if (footer != null) {
                hintText(footer)
            }
        }
    }
    
    /**
     * Small overline heading. The start and end padding match hintText so headers and footers line
     * up, and heading semantics let screen readers jump between sections.
     */
    @Composable
    fun sectionTitle(
        title: String,
        modifier: Modifier = Modifier,
        dense: Boolean = false
    ) {
        Text(
            title,
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingTokens.spacingMedium,
                    end = SpacingTokens.spacingMedium,
                    bottom = SpacingTokens.spacingRegular
                )
                .semantics { heading() },
            color = AppTheme.tokens.onSurfaceVariant,
            style = expressiveType().overline
        )
    }
    
    /**
     * Footnote-style hint below a section, with the same side insets as sectionTitle and a small
     * top gap.
     */
    @Composable
    fun hintText(
        text: String,
        modifier: Modifier = Modifier
    ) {
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingTokens.spacingMedium,
                    top = SpacingTokens.spacingRegular,
                    end = SpacingTokens.spacingMedium
                ),
            color = AppTheme.tokens.onSurfaceVariant,
            style = expressiveType().footnote
        )
    }
    
    /**
     * Snackbar host that draws each snackbar with the app's outlined shape and otherwise keeps the
     * Material defaults.
     */
    @Composable
    fun snackbarHost(
        hostState: SnackbarHostState,
        modifier: Modifier
    ) {
        SnackbarHost(hostState = hostState, modifier = modifier) { data ->
            Snackbar(snackbarData = data, shape = ShapeTokens.outlinedShape)
        }
    }

    /** A line of small text in [color]. */
    @Composable
    @JvmStatic
    @JvmName("captionText")
    fun captionText(modifier: Modifier = Modifier, text: String, color: Color = AppTheme.tokens.onSurfaceVariant) {
        Text(text = text, modifier = modifier, color = color, style = AppTheme.tokens.typography.caption)
    }

    /** A row with a small spinner and what is loading. */
    @Composable
    @JvmStatic
    fun loadingRow(modifier: Modifier = Modifier, message: String) {
        Row(
            modifier = modifier.fillMaxWidth().padding(vertical = SpacingTokens.spacingSmall),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(modifier = Modifier.size(SizeTokens.iconSmall), color = AppTheme.tokens.primary, strokeWidth = 2.dp)
            captionText(text = message)
        }
    }

    /** A hint; [dense] drops the space above it. */
    @Composable
    @JvmStatic
    fun hintText(text: String, modifier: Modifier, dense: Boolean) {
        if (!dense) return hintText(text, modifier)
        Text(text = text, modifier = modifier.fillMaxWidth().padding(horizontal = SpacingTokens.spacingMedium), color = AppTheme.tokens.onSurfaceVariant, style = expressiveType().footnote)
    }

    /** A line of text with [trailing] after it, faded to [alpha], read out as [contentDescription]. */
    @Composable
    @JvmStatic
    fun listItem(modifier: Modifier, text: String, contentDescription: String?, alpha: Float, trailing: @Composable () -> Any?) {
        Row(
            modifier = modifier.alpha(alpha).semantics { if (contentDescription != null) this.contentDescription = contentDescription },
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = text, color = AppTheme.tokens.onSurface, style = AppTheme.tokens.typography.body)
            trailing()
        }
    }

    /** A card that is picked by a tap: [icon] and [text] in [color], then [content]; outlined in the accent while [selected]. */
    @Composable
    @JvmStatic
    @JvmName("selectableCard")
    fun selectableCard(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        color: Color = AppTheme.tokens.onSurface,
        selected: Boolean = false,
        testTag: String? = null,
        content: (@Composable () -> Unit)? = null,
        icon: ImageVector? = null
    ) {
        val tokens = AppTheme.tokens
        Row(
            modifier = modifier
                .fillMaxWidth()
                .border(if (selected) 2.dp else 1.dp, if (selected) tokens.primary else tokens.border, ShapeTokens.medium)
                .withPressAction(onClick = onClick, enabled = enabled)
                .semantics { this.selected = selected; if (testTag != null) this.testTag = testTag }
                .padding(SpacingTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) iconSlot(icon, null, tint = color)
            Text(text = text, color = color, style = tokens.typography.body, modifier = Modifier.weight(1f))
            content?.invoke()
        }
    }
}
