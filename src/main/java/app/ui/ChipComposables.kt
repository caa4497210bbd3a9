/*
 * Builds the app's themed chips, buttons, list rows, search header, location dialog, loading
 * placeholder and snackbar banner. Colors come from AppTheme.tokens and spacing from
 * SpacingTokens. Press feedback comes either from a 70% alpha while pressed (ChipButton, ListItem)
 * or from withPressAction. DraggableRow and SelectableChip work together through
 * LocalChipsFillWidth. The row measures its children, decides whether they fit, and provides that
 * flag so each chip can stretch into its share of spare width. StyledChip and SelectableChip allow
 * two label lines above a 1.3 font scale, and LocationPrompt stacks its actions at the same
 * threshold.
 */
package app.ui

import app.ui.ComposeComponents.withPressAction
import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlin.math.roundToInt

/**
 * Thickness of the hairline that Divider draws, applied there as its height.
 */
val dividerWidth: Dp = 0.5.dp

@Composable
fun ChipButton(
    text: String,
    onClick: () -> Unit,
    bold: Boolean,
    color: Color,
    modifier: Modifier
) {
    // The same source is passed to clickable and read in the composed block below, so the press
    // state seen there is the one clickable emits. With indication null, that alpha change is the
    // only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .heightIn(min = SizeTokens.minTouchTarget)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .composed {
                // While pressed, the whole button draws at 70% opacity. It returns to full opacity
                // when the press ends or is cancelled.
                val pressed by interactionSource.collectIsPressedAsState()
                graphicsLayer { alpha = if (pressed) 0.7f else 1f }
            }
            .padding(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingSmall),
        contentAlignment = Alignment.Center
    ) {
        // A null weight keeps whatever weight the title style defines. Only bold chips are forced
        // to SemiBold.
        Text(
            text = text,
            color = color,
            fontWeight = if (bold) FontWeight.SemiBold else null,
            textAlign = TextAlign.Center,
            style = AppTheme.tokens.typography.title
        )
    }
}

@Composable
fun StyledChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    variant: ButtonVariant,
    leadingText: String?,
    enabled: Boolean,
    contentDescription: String?,
    icon: ImageVector?
) {
    // This is reassigned below for Primary, so the haptic wrapper rather than onClick itself
    // reaches withPressAction.
    var clickAction = onClick
    val interactionSource = remember { MutableInteractionSource() }
    val view = LocalView.current
    val shape = ShapeTokens.rounded()
    // The first value is the container color and the second the content color. Tonal and Danger
    // put a 14% tint of their accent behind full-strength text, and Ghost has no fill.
    val colors = when (variant) {
        ButtonVariant.Primary -> Pair(AppTheme.tokens.primary, dsOnAccent())
        ButtonVariant.Tonal -> Pair(AppTheme.tokens.primary.copy(alpha = 0.14f), AppTheme.tokens.primary)
        ButtonVariant.Ghost -> Pair(Color.Transparent, AppTheme.tokens.primary)
        ButtonVariant.Danger -> Pair(AppTheme.tokens.error.copy(alpha = 0.14f), AppTheme.tokens.error)
    }
    var containerColor = colors.first
    val enabledContentColor = colors.second
    // When disabled, every variant except Ghost shows the outline color as its fill; Ghost stays
    // transparent.
    if (!enabled) {
        containerColor = if (variant == ButtonVariant.Ghost) Color.Transparent else AppTheme.tokens.outline
    }
    // Disabled content uses onSurfaceVariant whatever the variant.
    val contentColor = if (!enabled) AppTheme.tokens.onSurfaceVariant else enabledContentColor
    // Only Primary is wrapped, and the view used for the haptic is the one this chip is composed
    // in. Tonal, Ghost and Danger run onClick directly.
    if (variant == ButtonVariant.Primary) {
        // Primary buttons give haptic feedback before running the action
        clickAction = {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            onClick()
        }
    }
    // Above 1.3 the label may wrap to two lines; for example, a scale of 1.5 gives 2 lines. At
    // exactly 1.3 it stays on one line and ellipsizes.
    val maxLines = if (currentFontScale() > 1.3f) 2 else 1
    // The layout step measures with the incoming constraints and reports the child's size
    // unchanged. The minimum height makes Primary 44dp tall and the other variants 40dp.
    var buttonModifier = modifier
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
        }
        .heightIn(min = if (variant == ButtonVariant.Primary) 44.dp else 40.dp)
        .withPressAction(
            onClick = clickAction,
            enabled = enabled,
            shape = shape,
            role = Role.Button,
            pressedScale = 0.98f
        )
        .background(containerColor, RectangleShape)
    // A spoken description is set here only when one is given.
    if (contentDescription != null) {
        buttonModifier = buttonModifier.semantics { this.contentDescription = contentDescription }
    }
    Row(
        modifier = buttonModifier.padding(
            horizontal = if (variant == ButtonVariant.Ghost) SpacingTokens.spacingLarge else SpacingTokens.spacingXLarge,
            vertical = SpacingTokens.spacingSmall
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes precedence: when both icon and leadingText are passed, leadingText is not
        // shown.
        if (icon != null) {
            ComposeComponents.iconSlot(
                icon,
                null,
                Modifier.padding(end = SpacingTokens.spacingSmall),
                tint = contentColor,
                size = SizeTokens.icon
            )
        } else if (leadingText != null) {
            Text(
                text = leadingText,
                modifier = Modifier.padding(end = SpacingTokens.spacingSmall),
                style = AppTheme.tokens.typography.body
            )
        }
        // softWrap follows maxLines, so in the single-line case the label ellipsizes instead of
        // wrapping.
        Text(
            text = text,
            color = contentColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            maxLines = maxLines,
            style = AppTheme.tokens.typography.button
        )
    }
}

@Composable
fun SelectableChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    leadingText: String?,
    swatchColor: Color?,
    enabled: Boolean,
    contentDescription: String?
) {
    val view = LocalView.current
    // DraggableRow provides this flag. It becomes true once that row finds all its chips fit, and
    // then the chip stretches to the width the row offers and centers its content.
    val fillWidth = LocalChipsFillWidth.current
    // The fill animates between primary and outline when selection changes. The enabled flag does
    // not affect it; enabled changes only the content color.
    val background by animateColorAsState(
        targetValue = if (selected) AppTheme.tokens.primary else AppTheme.tokens.outline,
        animationSpec = standardTween(),
        label = "ds-cl-chip"
    )
    // Disabled is checked first, so a disabled selected chip still shows onSurfaceVariant content.
    val contentColor = if (!enabled) {
        AppTheme.tokens.onSurfaceVariant
    } else if (selected) {
        dsOnAccent()
    } else {
        AppTheme.tokens.onSurface
    }
    val maxLines = if (currentFontScale() > 1.3f) 2 else 1
    Box(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
            }
            .then(ChipFrame),
        contentAlignment = Alignment.Center
    ) {
        var chipModifier: Modifier = Modifier.heightIn(min = 32.dp)
        // fillMaxWidth takes the maxWidth that DraggableRow passed, which is the chip's natural
        // width plus its equal share of the row's spare room.
        if (fillWidth) {
            chipModifier = chipModifier.fillMaxWidth()
        }
        // Every tap ticks haptically and calls onClick, even when the chip is already selected, so
        // the caller decides what a repeat tap does. Role RadioButton plus the selected flag below
        // let accessibility services report the choice state.
        Row(
            modifier = chipModifier
                .withPressAction(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        onClick()
                    },
                    enabled = enabled,
                    shape = ShapeTokens.rounded(),
                    role = Role.RadioButton
                )
                .background(background, RectangleShape)
                .semantics {
                    if (contentDescription != null) {
                        this.contentDescription = contentDescription
                    }
                    this.selected = selected
                }
                .padding(horizontal = SpacingTokens.spacingMedium),
            horizontalArrangement = if (fillWidth) {
                Arrangement.spacedBy(SpacingTokens.spacingTiny, Alignment.CenterHorizontally)
            } else {
                Arrangement.spacedBy(SpacingTokens.spacingTiny)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A swatch and leading text can both appear, with the swatch first. Either one
            // suppresses the check mark below.
            if (swatchColor != null) {
                Box(Modifier.size(SizeTokens.swatch).background(swatchColor, CircleShape))
            }
            if (leadingText != null) {
                Text(text = leadingText, style = AppTheme.tokens.typography.caption)
            }
            // A check mark stands in when there is no other leading content
            if (selected && leadingText == null && swatchColor == null) {
                ComposeComponents.iconSlot(
                    AppIcons.checkIcon(),
                    null,
                    tint = contentColor,
                    size = SizeTokens.icon - SpacingTokens.spacingTiny
                )
            }
            Text(
                text = label,
                color = contentColor,
                fontWeight = if (selected) FontWeight.SemiBold else null,
                overflow = TextOverflow.Ellipsis,
                softWrap = maxLines > 1,
                maxLines = maxLines,
                style = AppTheme.tokens.typography.body
            )
        }
    }
}

@Composable
fun DraggableRow(modifier: Modifier, content: @Composable () -> Unit) {
    val gap = SpacingTokens.spacingSmall
    // Records whether the last measure found all chips within the row's width. It is written
    // during measurement and read during composition, so a change recomposes the content, and only
    // then does the new value reach the chips. It starts false, so the first pass composes chips
    // without fill.
    val chipsFit = remember { mutableStateOf(false) }
    // Horizontal scroll position in pixels, kept in the range -maxOffset..0. Placement starts the
    // first chip at this x.
    val offset = remember { mutableFloatStateOf(0f) }
    // How far the content extends past the row, recomputed on every measure; it is 0 when
    // everything fits.
    val maxOffset = remember { mutableFloatStateOf(0f) }
    // Clamps each drag delta into range and returns only the part actually applied, so the
    // scrollable stops consuming at either end. For example, with offset -10, maxOffset 66 and
    // delta -70, the target -76 clamps to -66 and -56 is consumed.
    val scrollState = rememberScrollableState { delta ->
        val target = (offset.floatValue + delta).coerceIn(-maxOffset.floatValue, 0f)
        val consumed = target - offset.floatValue
        offset.floatValue = target
        consumed
    }
    // Remembered by gap, so one policy instance survives recomposition. Offset is read only in the
    // placement block, so scrolling re-places the chips without re-measuring them.
    val measurePolicy = remember(gap) {
        MeasurePolicy { measurables, constraints ->
            val spacing = gap.roundToPx()
            // Each chip's natural width, queried at the row's max height before any real
            // measurement.
            val natural = measurables.map { it.maxIntrinsicWidth(constraints.maxHeight) }
            // The room the chips' natural widths leave in a bounded row; negative when they overflow.
            val room = if (!constraints.hasBoundedWidth) -1 else constraints.maxWidth - spacing * (measurables.size - 1).coerceAtLeast(0) - natural.sum()
            // Example: with maxWidth 300, spacing 8 and natural widths 60, 70, 80, room is 300 −
            // 16 − 210 = 74. Each chip may then grow to its natural width plus 24, and integer
            // division drops the other 2. With natural widths 150, 120, 80, room is −66 and every
            // chip is measured unbounded. An unbounded row sets room to −1 and takes that same
            // path. The division runs only inside the map, so an empty row never divides.
            val placeables = measurables.mapIndexed { i, it ->
                // Chips that overflow are measured with unbounded width, so each takes its natural
                // width and the row can scroll. Chips that fit may each grow by an equal share of
                // the room, which a chip that fills its width takes.
                it.measure(constraints.copy(minWidth = 0, maxWidth = if (room < 0) Constraints.Infinity else natural[i] + room / measurables.size))
            }
            // The sum of measured widths plus one gap between each pair; a row with one chip or
            // none adds no gap.
            val contentWidth = placeables.sumOf { it.width } + spacing * (placeables.size - 1).coerceAtLeast(0)
            // A bounded row always takes its full maxWidth. An unbounded row wraps its content, so
            // maxOffset is 0 and chipsFit is true.
            val width = if (constraints.hasBoundedWidth) constraints.maxWidth else contentWidth
            // In the overflow example, contentWidth is 366 and width is 300, so the row can scroll
            // 66px.
            maxOffset.floatValue = (contentWidth - width).coerceAtLeast(0).toFloat()
            chipsFit.value = contentWidth <= width
            // The row is as tall as its tallest chip, or 0 with no children.
            val height = placeables.maxOfOrNull { it.height } ?: 0
            layout(width, height) {
                // Chips are laid out from the rounded scroll offset, each followed by the gap.
                // placeRelative mirrors these positions in right-to-left layouts.
                var x = offset.floatValue.roundToInt()
                placeables.forEach { placeable ->
                    placeable.placeRelative(x, 0)
                    x += placeable.width + spacing
                }
            }
        }
    }
    // Content is wrapped in the provider, so every chip composed inside sees the latest fit flag.
    // clipToBounds hides chips shifted past the edges, and scrollable feeds horizontal drags into
    // scrollState.
    Layout(
        content = {
            CompositionLocalProvider(LocalChipsFillWidth provides chipsFit.value) {
                content()
            }
        },
        modifier = modifier
            .semantics(properties = SemanticsPresets.scrollContainer)
            .clipToBounds()
            .scrollable(scrollState, Orientation.Horizontal),
        measurePolicy = measurePolicy
    )
}

@Composable
fun LocationPrompt(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    dismissLabel: String?,
    message: String?,
    destructive: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // Stacking needs a dismiss label plus either a font scale above 1.3 or a label longer than 14
    // characters. For example, a 7-character label at scale 1.0 keeps a row, while a 15-character
    // label stacks.
    val fontScale = currentFontScale()
    // Long dismiss labels or large fonts stack the actions vertically
    val stackActions = dismissLabel != null && (fontScale > 1.3f || maxOf(8, dismissLabel.length) > 14)
    // Caps the dialog at 80% of the screen height in dp; a 640dp-tall screen gives a 512dp cap.
    val maxHeight = LocalConfiguration.current.screenHeightDp * 0.8f
    // A theme scrim color overrides the dim amount: it is turned into an ARGB int and only its
    // alpha channel is used. Without one, dark themes dim the window by 0.6 and light themes by
    // 0.4.
    val scrimColor = AppTheme.tokens.settings.scrimColor
    val dimAmount = if (scrimColor != null) {
        Color(scrimColor.toInt()).alpha
    } else if (AppTheme.tokens.isDark) {
        0.6f
    } else {
        0.4f
    }
    val confirmColor = if (destructive) AppTheme.tokens.error else AppTheme.tokens.primary
    // The platform default width is off, so the outer padding of the column sets the dialog's side
    // margins.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The dialog window is reached through the parent view. When that parent is not a
        // DialogWindowProvider, no dim amount is applied. SideEffect reapplies the dim after every
        // successful composition.
        val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
        SideEffect { dialogWindow?.setDimAmount(dimAmount) }
        Column(
            modifier = Modifier
                .padding(SpacingTokens.spacingLarge)
                .heightIn(max = maxHeight.dp)
                .clip(ShapeTokens.rounded())
                .background(AppTheme.tokens.surface)
                .padding(SpacingTokens.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMedium)
        ) {
            Text(
                text = "Show where you are",
                color = AppTheme.tokens.onSurface,
                style = AppTheme.tokens.typography.title
            )
            if (message != null) {
                Text(text = message, color = AppTheme.tokens.onSurfaceVariant, style = AppTheme.tokens.typography.body)
            }
            // Caller content sits between the message and the actions, in this column's scope.
            content()
            // When stacked, Continue is on top with the dismiss action below, both aligned to the
            // end. In the row the order is dismiss, then Continue. The !! below holds because
            // stackActions can be true only with a non-null dismissLabel.
            if (stackActions) {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                    // Continue is always bold and takes the error color for destructive prompts.
                    ChipButton("Continue", onConfirm, true, confirmColor, Modifier)
                    ChipButton(dismissLabel!!, onDismiss, false, AppTheme.tokens.onSurfaceVariant, Modifier)
                }
            } else {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    if (dismissLabel != null) {
                        ChipButton(dismissLabel, onDismiss, false, AppTheme.tokens.onSurfaceVariant, Modifier)
                    }
                    ChipButton("Continue", onConfirm, true, confirmColor, Modifier)
                }
            }
        }
    }
}

@Composable
fun Divider(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dividerWidth)
            .background(AppTheme.tokens.border, RectangleShape)
    )
}

@Composable
fun ListItem(
    title: String,
    modifier: Modifier,
    subtitle: String?,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    onClick: (() -> Unit)?,
    enabled: Boolean,
    showChevron: Boolean
) {
    val interactionSource = remember { MutableInteractionSource() }
    // mergeDescendants makes the title, subtitle and slot content read as one accessibility node.
    var rowModifier = modifier.fillMaxWidth().semantics(mergeDescendants = true) { }
    // Without onClick, the row has no click handling and no press dimming. A disabled clickable
    // row ignores taps and never dims.
    if (onClick != null) {
        rowModifier = rowModifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            )
            .composed {
                val pressed by interactionSource.collectIsPressedAsState()
                graphicsLayer { alpha = if (enabled && pressed) 0.7f else 1f }
            }
    }
    Row(
        modifier = rowModifier
            .heightIn(min = if (subtitle != null) ListRowHeight.double else ListRowHeight.single)
            .padding(horizontal = SpacingTokens.spacingSmall, vertical = SpacingTokens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (leading != null) {
            Box(modifier = Modifier.padding(end = SpacingTokens.spacingMedium)) {
                leading()
            }
        }
        // weight(1f) gives the text the space left after the leading and trailing slots, which
        // keeps trailing content at the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = title,
                color = if (enabled) AppTheme.tokens.onSurface else AppTheme.tokens.onSurfaceVariant,
                style = AppTheme.tokens.typography.title
            )
            if (subtitle != null) {
                Text(text = subtitle, color = AppTheme.tokens.onSurfaceVariant, style = AppTheme.tokens.typography.body)
            }
        }
        // Trailing content replaces the chevron. The chevron shows only on clickable rows with
        // showChevron set.
        if (trailing != null) {
            Box(modifier = Modifier.padding(start = SpacingTokens.spacingMedium)) {
                trailing()
            }
        } else if (showChevron && onClick != null) {
            // The icon set name "phosphor" selects the Phosphor caret; any other value uses
            // AppIcons.
            val chevron = if (AppTheme.tokens.settings.iconSet == "phosphor") {
                PhosphorIcon.CaretRight.vector()
            } else {
                AppIcons.chevronRightIcon()
            }
            ComposeComponents.iconSlot(
                chevron,
                null,
                Modifier.padding(start = SpacingTokens.spacingMedium),
                tint = AppTheme.tokens.onSurfaceVariant,
                size = SpacingTokens.spacingNudge + SpacingTokens.spacingMedium
            )
        }
    }
}

@Composable
fun SectionHeader(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String?,
    onSearch: (String) -> Unit,
    enabled: Boolean
) {
    // Tracks whether the field has focus, which drives whether the Cancel button is visible.
    val focused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val fieldHeight = 40.dp
        Row(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = fieldHeight)
                .background(AppTheme.tokens.outline, ShapeTokens.rounded())
                .padding(start = SpacingTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ComposeComponents.iconSlot(AppIcons.searchIcon(), null, tint = AppTheme.tokens.onSurfaceVariant, size = SizeTokens.icon)
            // The IME Search action passes the current query to onSearch. Edits go only through
            // onQueryChange, so the field shows whatever query the caller holds.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = SpacingTokens.spacingSmall, vertical = SpacingTokens.spacingSmall)
                    .onFocusChanged { focused.value = it.isFocused },
                enabled = enabled,
                textStyle = AppTheme.tokens.typography.title.copy(color = AppTheme.tokens.onSurface),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
                singleLine = true,
                cursorBrush = SolidColor(AppTheme.tokens.primary),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is drawn under the inner field only while the query is
                        // empty.
                        if (query.isEmpty() && placeholder != null) {
                            Text(
                                text = placeholder,
                                color = AppTheme.tokens.onSurfaceVariant,
                                style = AppTheme.tokens.typography.title
                            )
                        }
                        innerTextField()
                    }
                }
            )
            // The clear button appears only when the query is non-empty and the field is enabled.
            // It empties the query but leaves focus in place, unlike Cancel.
            if (query.length > 0 && enabled) {
                Box(
                    modifier = Modifier
                        .size(fieldHeight)
                        .withPressAction(
                            onClick = { onQueryChange("") },
                            shape = ShapeTokens.rounded(),
                            role = Role.Button
                        )
                        .semantics { contentDescription = "Clear" },
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .size(SizeTokens.icon - SpacingTokens.spacingNudge)
                            .background(AppTheme.tokens.onSurfaceVariant.copy(alpha = 0.55f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        ComposeComponents.iconSlot(
                            PhosphorIcon.Close.vector(),
                            null,
                            tint = AppTheme.tokens.outline,
                            size = SpacingTokens.spacingMedium
                        )
                    }
                }
            }
        }
        // Cancel expands in while the field has focus. With reduced motion its fade-out snaps;
        // otherwise the fade lasts 120ms.
        androidx.compose.animation.AnimatedVisibility(
            visible = focused.value,
            enter = expandIn(sizeTween()) + fadeIn(standardTween()),
            exit = shrinkOut(sizeTween()) + fadeOut(
                if (MotionSpecs.isReducedMotion()) snap() else tween(120, easing = FastOutLinearInEasing)
            )
        ) {
            // Cancel clears the query and then drops focus. Losing focus flips focused to false,
            // which hides this button.
            ChipButton(
                text = "Cancel",
                onClick = {
                    onQueryChange("")
                    focusManager.clearFocus()
                },
                bold = false,
                color = AppTheme.tokens.primary,
                modifier = Modifier.padding(start = SpacingTokens.spacingSmall)
            )
        }
    }
}

@Composable
fun ShimmerLines(modifier: Modifier, lineCount: Int, lineHeight: Dp, widths: List<Float>?) {
    // With animations disabled, no transition is created and the lines stay fully opaque.
    // Otherwise alpha swings from 1.0 to 0.6 over 1200ms and back.
    val shimmer = if (MotionTokens.animationsDisabled()) {
        null
    } else {
        rememberInfiniteTransition("ds-cl-shimmer").animateFloat(
            initialValue = 1.0f,
            targetValue = 0.6f,
            animationSpec = infiniteRepeatable(
                animation = tween(1200, easing = MotionTokens.emphasizedEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "a"
        )
    }
    val lineColor = AppTheme.tokens.outline
    // The empty clearAndSetSemantics block hides the placeholder from accessibility. The shimmer
    // alpha applies to all lines together.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { }
            .graphicsLayer { alpha = shimmer?.value ?: 1f },
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall)
    ) {
        // Example: with lineCount 3 and widths [1.0, 0.8], the lines get 1.0, 0.8, then 0.6,
        // because the last line falls back. A single line is full width, and lineCount 0 draws
        // nothing.
        for (index in 0 until lineCount) {
            // The last of several lines is shorter unless widths are given
            val widthRatio = widths?.getOrNull(index)
                ?: if (index == lineCount - 1 && lineCount > 1) 0.6f else 1.0f
            Box(
                modifier = Modifier
                    .fillMaxWidth(widthRatio)
                    .height(lineHeight)
                    .background(lineColor, ShapeTokens.rounded())
            )
        }
    }
}

@Composable
fun ErrorBanner(data: SnackbarData) {
    val actionLabel = data.visuals.actionLabel
    val isDark = AppTheme.tokens.isDark
    val level = 1.coerceIn(0, 2)
    // The background follows the level: 0 gives surface. 1 gives outline on dark and surface on
    // light. 2 gives, on dark, a blend 6.5% of the way from outline toward onSurface, and
    // surfaceRaised on light.
    val backgroundColor = when (level) {
        0 -> AppTheme.tokens.surface
        1 -> if (isDark) AppTheme.tokens.outline else AppTheme.tokens.surface
        else -> if (isDark) lerp(AppTheme.tokens.outline, AppTheme.tokens.onSurface, 0.065f) else AppTheme.tokens.surfaceRaised
    }
    val visuals = data.visuals
    // The full end padding applies only when nothing trails the message. With an action or a
    // dismiss button it shrinks to spacingTiny.
    val endPadding = if (actionLabel == null && !visuals.withDismissAction) SpacingTokens.spacingLarge else SpacingTokens.spacingTiny
    // The banner's width is capped at 480dp. The clip comes before the background so the fill
    // follows the rounded shape.
    Row(
        modifier = Modifier
            .padding(SpacingTokens.spacingLarge)
            .widthIn(max = 480.dp)
            .raised(2, ShapeTokens.rounded())
            .clip(ShapeTokens.rounded())
            .background(backgroundColor, RectangleShape)
            .heightIn(min = SizeTokens.minTouchTarget)
            .padding(
                start = SpacingTokens.spacingLarge,
                top = SpacingTokens.spacingTiny,
                end = endPadding,
                bottom = SpacingTokens.spacingTiny
            ),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight with fill=false lets the message use leftover space without being forced to fill
        // it, so short messages keep the row compact.
        Text(
            text = visuals.message,
            modifier = Modifier.weight(1f, fill = false),
            color = AppTheme.tokens.onSurface,
            style = AppTheme.tokens.typography.body
        )
        // The action button calls performAction and the icon button calls dismiss. Each appears
        // only when the snackbar visuals ask for it.
        if (actionLabel != null) {
            ComposeComponents.textButton(actionLabel, { data.performAction() })
        }
        if (visuals.withDismissAction) {
            ComposeComponents.iconButton(
                onClick = { data.dismiss() },
                contentDescription = "Dismiss",
                tint = AppTheme.tokens.onSurfaceVariant,
                icon = AppIcons.closeIcon()
            )
        }
    }
}
