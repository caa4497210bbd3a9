/*
 * Lays out the maps screen: on a wide window a fixed side pane sits beside the map, and otherwise
 * floating controls and a bottom sheet sit over the full-size map. Each composition also writes
 * the camera's fit insets into the model to match the arrangement, and on phones the sheet's
 * measured height feeds the bottom inset. Both arrangements reuse the same top controls (search
 * bar, layer chips, one notice), map buttons and tab bar slot. The wide pane picks its body with
 * sheetKind, which ranks the model's state. All state lives in MapsModel: composables read its
 * fields and write back through callbacks, and the plain functions at the end expose those writes
 * and the private composables as entry points that return Any.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.ComposeComponents.iconButton as ActionIcon
import app.ui.ComposeComponents.iconSlot as AppIcon
import app.ui.AppIcons
import app.ui.ComposeComponents
import app.ui.ContinuousShape
import app.ui.SizeTokens
import app.ui.ComposeComponents.emptyState as EmptyState
import app.ui.ComposeComponents.loadingState as LoadingState
import app.ui.LocalElevation
import app.ui.ComposeComponents.animatedPanel as Reveal
import app.ui.ComposeComponents.searchField as SearchField
import app.ui.SpacingTokens
import app.ui.TabBar
import app.ui.TabItem
import app.ui.ShapeTokens.medium as TileShape
import app.ui.AppTheme
import app.ui.currentTheme
import app.ui.IconMapping.findIcon as iconOverride
import app.ui.ShapeTokens
import app.ui.raised
import app.ui.ShapeTokens.rounded as roundedShape
import app.ui.screenGutter
import `fun`.harshit.keelmaps.data.Insets
import `fun`.harshit.keelmaps.data.LayerStatus
import `fun`.harshit.keelmaps.data.MapLayer
import kotlin.math.abs
import kotlinx.coroutines.delay

/**
 * Top-level arrangement for the maps surface: on a [wide] window a side pane
 * next to the map, otherwise floating controls over the full-bleed map with
 * the current task in a bottom sheet.
 *
 * The map canvas is supplied via [content] so this scaffold stays
 * renderer-agnostic. Data and actions come from [model].
 */
@Composable
fun MapsScaffold(
    model: MapsModel,
    wide: Boolean,
    online: Boolean,
    onLocate: () -> Unit = {},
    allowEditing: Boolean = true,
    content: @Composable (Modifier) -> Unit,
) {
    // One requester is shared by the search field and openSearch, so opening a search from
    // elsewhere can move focus into the field.
    val focus = remember { FocusRequester() }
    // Keyed on model so the same lambda survives recompositions until the model changes; each call
    // sets searchFor and searchOpen and then asks for focus.
    val openSearch: (SearchFor) -> Unit = remember(model) {
        { searchFor: SearchFor -> openSearch(model, focus, searchFor) }
    }
    val density = LocalDensity.current
    // The pane and the map's start padding use this one value, so the map begins exactly where the
    // pane ends.
    val sideWidth = 392.dp
    // Pixel height of the phone sheet, reported through onSheetHeight; it stays 0 until the sheet
    // is measured and on wide windows, where nothing writes it.
    var sheetHeight by remember { mutableIntStateOf(0) }
    // Keeps the camera's fit padding clear of the pane or the floating chrome.
    SideEffect {
        // The dp amounts are scaled to pixels and truncated; at density 2.625, 40 becomes 105, 96
        // becomes 252 and 80 becomes 210.
        val scale = density.density
        // SideEffect runs after each composition of this scope, so a switch between wide and phone
        // or a density change reaches model.fitInsets without any other call.
        model.fitInsets = if (wide) {
            val vertical = (96 * scale).toInt()
            Insets((40 * scale).toInt(), vertical, (80 * scale).toInt(), vertical)
        } else {
            val side = (40 * scale).toInt()
            // The top inset clears the floating search area, and the bottom one clears the sheet;
            // a 600 px sheet at density 2.625 gives 600 + 63 = 663.
            Insets(side, (170 * scale).toInt(), side, sheetHeight + (24 * scale).toInt())
        }
    }
    // Remembered once, in the order Map, Places, Timeline; selectTab turns an index into a tab
    // through Tab.entries by position, so keep this list in step with that order.
    val tabs = remember {
        listOf(
            TabItem(Tab.Map.label, MapIcons.map),
            TabItem(Tab.Places.label, MapIcons.place),
            TabItem(Tab.Timeline.label, MapIcons.history),
        )
    }
    // Passed down as a slot so each arrangement places the bar itself: under the Places list, with
    // the phone sheet, or at the foot of the wide pane.
    val tabBar: @Composable () -> Unit = {
        TabBarContent(tabs, model).Content()
    }
    // Children draw in order, so the map box comes first and the pane or phone chrome is drawn
    // above it.
    Box(Modifier.fillMaxSize().background(currentTheme().background)) {
        // On wide windows the map is pushed right by the pane width; on phones it fills the window
        // under the chrome.
        Box(Modifier.fillMaxSize().padding(start = if (wide) sideWidth else 0.dp)) {
            content(Modifier.fillMaxSize())
            // Drawn after content, so the cover hides the map while tiles are missing or loading.
            TilesCover(model)
            // Only the wide layout places the map buttons here, at the map's top end clear of the
            // top and end insets; PhoneChrome places its own.
            if (wide) {
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.End))
                        .padding(SpacingTokens.spacingMedium),
                ) {
                    MapButtons(model, onLocate)
                }
            }
        }
        if (wide) {
            // Aligned top-start so the pane fills the strip that the map's start padding leaves
            // free.
            WidePane(model, online, focus, openSearch, sideWidth, tabBar, allowEditing, Modifier.align(Alignment.TopStart))
        } else {
            // The sheet's height comes back through this lambda into sheetHeight, which feeds the
            // bottom fit inset above.
            PhoneChrome(model, online, focus, openSearch, onLocate, tabBar, allowEditing, { sheetHeight = it })
        }
    }
}

/**
 * Shows one of two covers, checked in order: an opaque empty state when tilesMissing holds a
 * message, or else a translucent loading veil while tilesLoading is true. When neither holds, it
 * shows nothing.
 */
@Composable
private fun TilesCover(model: MapsModel) {
    val missing = model.tilesMissing
    if (missing != null) {
        Box(
            Modifier.fillMaxSize().background(currentTheme().background),
            contentAlignment = Alignment.Center,
        ) {
            // The missing text is placed before a fixed sentence joined by one space, and "Check
            // again" bumps styleTick the same way bumpStyleTick does.
            EmptyState(
                "The map is not available yet",
                Modifier.widthIn(max = 420.dp),
                missing + " Search, your places and the live layers keep working as your server gains them.",
                MapIcons.map,
                "Check again",
                { model.styleTick = model.styleTick + 1 },
            )
        }
    } else if (model.tilesLoading) {
        // At 0.7 alpha the background only dims the map during loading, unlike the opaque cover
        // for missing tiles.
        Box(
            Modifier.fillMaxSize().background(currentTheme().background.copy(alpha = 0.7f)),
            contentAlignment = Alignment.Center,
        ) {
            LoadingState(message = "Loading the map")
        }
    }
}

// ---- Phone arrangement ------------------------------------------------

@Composable
private fun BoxScope.PhoneChrome(
    model: MapsModel,
    online: Boolean,
    focus: FocusRequester,
    onSearchFor: (SearchFor) -> Unit,
    onLocate: () -> Unit,
    tabBar: @Composable () -> Unit,
    allowEditing: Boolean,
    onSheetHeight: (Int) -> Unit,
) {
    // On Places the whole overlay becomes an opaque list with the tab bar under it, and the
    // function returns early, so no top controls, map buttons or sheet are composed.
    val onPlaces = model.tab == Tab.Places
    val onTimeline = model.tab == Tab.Timeline
    val gutter = screenGutter()
    // The keyboard counts as open when its bottom inset is above 0 px; the flag is handed to the
    // sheet content.
    val imeOpen = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    if (onPlaces) {
        Column(
            Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal))
                .background(currentTheme().background),
        ) {
            Box(Modifier.weight(1f)) {
                PlacesPane(model, allowEditing = allowEditing)
            }
            tabBar()
        }
        return
    }
    // The top column clears the top and side safe-drawing insets first, then adds the screen
    // gutter on both sides.
    Column(
        Modifier
            .align(Alignment.TopStart)
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal))
            .padding(horizontal = gutter),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
    ) {
        // Timeline drops the search bar and layer controls, so the only thing above the buttons is
        // the offline notice when offline.
        if (!onTimeline) {
            TopControls(model, online, focus)
        } else {
            if (!online) OfflineNotice()
        }
        // The spacer takes all free width, which pushes the map buttons to the end edge.
        Row(Modifier.fillMaxWidth()) {
            Spacer(Modifier.weight(1f))
            MapButtons(model, onLocate)
        }
    }
    // imePadding lifts the bottom-aligned sheet above the keyboard, and BoxWithConstraints exposes
    // the space left for it.
    BoxWithConstraints(
        Modifier.align(Alignment.BottomCenter).fillMaxSize().imePadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The sheet, capped by its kind so the map stays in view, over the tab bar.
        with(PhoneChromeContent(model, onSheetHeight, gutter.value, imeOpen, tabBar, onSearchFor, online)) { Content() }
    }
}

/**
 * Stacks the compass, when shown, above the location button, both right-aligned in floating tiles.
 */
@Composable
private fun MapButtons(
    model: MapsModel,
    onLocate: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
        horizontalAlignment = Alignment.End,
    ) {
        // The compass only shows while the map is turned away from north.
        Reveal(abs(model.bearing) > 1f && abs(model.bearing - 360f) > 1f, Modifier) {
            // Reached only when the bearing is more than 1 degree from both 0 and 360; 10 shows
            // the compass, while 0.5 and 359.5 hide it.
            FloatingTile { ResetNorthCompass(model).Content() }
        }
        FloatingTile {
            // The icon takes the primary colour once model.me is set, and onSurface while no own
            // position is known.
            ActionIcon(
                onClick = onLocate,
                contentDescription = "My location",
                tint = if (model.me != null) currentTheme().primary else currentTheme().onSurface,
                icon = MapIcons.myLocation,
            )
        }
    }
}

/**
 * Draws a two-colour needle that turns against the map bearing, so its red half keeps pointing to
 * north on screen; a tap calls onNorth.
 */
@Composable
internal fun Compass(bearing: Float, onNorth: () -> Unit) {
    val north = currentTheme().error
    val south = currentTheme().onSurfaceVariant
    ActionIcon(
        onClick = onNorth,
        contentDescription = "Compass, tap to point north",
        content = {
            Canvas(Modifier.size(SizeTokens.iconMedium)) {
                // DrawScope.rotate turns about the canvas centre, and the negative angle undoes
                // the map's bearing.
                rotate(-bearing) {
                    val w = size.width
                    val h = size.height
                    val northHalf = Path().apply {
                        // The north tip sits 6% down from the top, and the base runs across the
                        // middle from 32% to 68% of the width; on a 24 px canvas that is a tip at
                        // (12, 1.44) and a base from 7.68 to 16.32 at y 12.
                        moveTo(w / 2f, 0.06f * h)
                        lineTo(0.68f * w, h / 2f)
                        lineTo(w * 0.32f, h / 2f)
                        close()
                    }
                    drawPath(northHalf, north)
                    val southHalf = Path().apply {
                        // The south half mirrors the north half, with its tip 94% of the way down
                        // and the same base line, so the two triangles meet at the centre.
                        moveTo(w / 2f, h * 0.94f)
                        lineTo(0.68f * w, h / 2f)
                        lineTo(w * 0.32f, h / 2f)
                        close()
                    }
                    drawPath(southHalf, south)
                }
            }
        },
    )
}

@Composable
private fun FloatingTile(content: @Composable () -> Unit) {
    // The shadow is applied before the clip, so the clip does not cut it off; dark themes use
    // surfaceRaised so the tile stands out from the map.
    Box(
        Modifier
            .size(SizeTokens.tileSize)
            .raised(2, TileShape)
            .clip(TileShape)
            .background(if (currentTheme().isDark) currentTheme().surfaceRaised else currentTheme().surface),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * A one-line banner with a warning or info icon, the text taking all free width, and an optional
 * close button at the end.
 */
@Composable
internal fun NoticeBar(
    text: String,
    error: Boolean,
    onDismiss: (() -> Unit)?,
) {
    // Any cornerStyle other than the exact string "continuous" falls back to the plain rounded
    // shape.
    val shape = if (currentTheme().settings.cornerStyle == "continuous") {
        ContinuousShape(currentTheme().shapes.mediumRadius)
    } else {
        roundedShape()
    }
    // When a close button takes the end, the end padding shrinks to spacingTiny; otherwise it
    // matches the start.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (currentTheme().isDark) currentTheme().surfaceRaised else currentTheme().surface)
            .padding(
                start = SpacingTokens.spacingMedium,
                top = SpacingTokens.spacingTiny,
                end = if (onDismiss == null) SpacingTokens.spacingMedium else SpacingTokens.spacingTiny,
                bottom = SpacingTokens.spacingTiny,
            ),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The info icon comes from iconOverride and falls back to the Material Info icon when that
        // lookup returns null.
        val icon = if (error) AppIcons.warningIcon() else iconOverride("Info") ?: Icons.Rounded.Info
        AppIcon(
            icon,
            null,
            tint = if (error) currentTheme().warning else currentTheme().onSurfaceVariant,
            size = SizeTokens.iconSmall,
        )
        Text(
            text,
            Modifier.weight(1f),
            color = currentTheme().onSurface,
            style = AppTheme.tokens.typography.body,
        )
        if (onDismiss != null) {
            ActionIcon(onClick = onDismiss, contentDescription = "Hide this message", icon = AppIcons.closeIcon())
        }
    }
}

/**
 * Shown in warning style and without a close button, so it stays for as long as the caller
 * composes it.
 */
@Composable
private fun OfflineNotice() {
    NoticeBar("You are offline. Saved places and maps you already viewed still work.", true, null)
}

// ---- Layers -----------------------------------------------------------

@Composable
internal fun layerColor(layer: MapLayer): Color =
    when (layer) {
        MapLayer.Places -> currentTheme().primary
        MapLayer.Trail -> currentTheme().secondary
        MapLayer.Heat -> currentTheme().warning
        // Flights and News read accents by index, so the theme's accents list needs at least four
        // entries or this throws.
        MapLayer.Flights -> currentTheme().accents[3]
        MapLayer.Ships -> currentTheme().tertiary
        MapLayer.News -> currentTheme().accents[2]
    }

@Composable
private fun LayerChips(model: MapsModel) {
    // One chip a layer, with its count when it has one (LayerChipsContent), in a row that scrolls.
    ComposeComponents.scrollingRow(Modifier) { with(LayerChipsContent(model)) { invoke() } }
}

/**
 * Picks the one notice to show over the map, by priority: a layer that is
 * unavailable, then map tiles that did not load, then a hint for a live layer.
 */
@Composable
private fun LayerNotice(model: MapsModel) {
    // Dismissed layers drop out here, and the order of model.layers decides which layer wins
    // within each priority; the tile note is never filtered by dismissal.
    val shown = model.layers.filter { it !in model.noticeDismissed }

    val problem = shown.firstNotNullOfOrNull { layer ->
        (model.status[layer] as? LayerStatus.Unavailable)?.let { layer to it.text }
    }
    // A hint counts only for layers whose live flag is true; hints on other layers are never
    // shown.
    val hint = shown.firstNotNullOfOrNull { layer ->
        (model.status[layer] as? LayerStatus.Hint)?.takeIf { layer.live }?.let { layer to it.text }
    }
    // The note appears only when some tiles failed but the map is not fully missing, since
    // TilesCover already covers the fully missing case.
    val tileNote = if (model.tileTrouble && model.tilesMissing == null) {
        "Some map tiles did not load. Your server may still be setting up tiles."
    } else {
        null
    }
    // The first non-null value wins: Heat unavailable plus tile trouble gives Heat's text; with no
    // unavailable layer, tile trouble gives a pair with a null layer; a live hint comes last.
    val notice: Pair<MapLayer?, String>? = problem ?: tileNote?.let { null to it } ?: hint

    // The panel animates in when a notice appears and out when all three candidates are null.
    Reveal(notice != null, Modifier) {
        LayerNoticeContent(notice, problem, tileNote, model).Content()
    }
}

// ---- Search bar and results -------------------------------------------

@Composable
private fun SearchBar(model: MapsModel, focus: FocusRequester) {
    // Searches once typing pauses; a blank query clears the results at once.
    LaunchedEffect(model.query) {
        // The effect restarts on every change to the query; a blank query runs an empty search at
        // once, with no delay.
        if (model.query.isBlank()) {
            model.runSearch("")
        } else {
            // A restart cancels this pending delay, so typing "caf" then "cafe" within 350 ms runs
            // only one search, for "cafe".
            delay(350)
            model.runSearch(model.query)
        }
    }
    // The placeholder follows what the search is for: a place, a route start or a route
    // destination.
    val hint = when (model.searchFor) {
        SearchFor.Place -> "Search places"
        SearchFor.From -> "Choose a start"
        SearchFor.To -> "Choose a destination"
    }
    SearchField(
        model.query,
        {
            // Typing opens the results only for non-blank text, and clearing the field closes
            // them; sheetKind reads both fields.
            model.query = it
            model.searchOpen = it.isNotBlank()
        },
        Modifier.fillMaxWidth().focusRequester(focus),
        hint,
        { model.runSearch(it) },
    )
}

/**
 * Layer chips are hidden while directions are shown, and when offline the offline notice replaces
 * the layer notice.
 */
@Composable
private fun TopControls(model: MapsModel, online: Boolean, focus: FocusRequester) {
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall)) {
        SearchBar(model, focus)
        if (model.directions == null) LayerChips(model)
        if (!online) OfflineNotice() else LayerNotice(model)
    }
}

// ---- Bottom sheet -----------------------------------------------------

fun sheetKind(model: MapsModel): SheetKind = when {
    // The first matching case wins: Timeline beats everything, and an open non-blank search beats
    // directions, a selection and saved places; for example, directions plus a selection gives
    // Directions.
    model.tab == Tab.Timeline -> SheetKind.Timeline
    model.searchOpen && model.query.isNotBlank() -> SheetKind.Search
    model.directions != null -> SheetKind.Directions
    model.selection != null -> SheetKind.Selection
    // Saved tiles show only when nothing else applies and the saved list has at least one entry.
    model.saved.isNotEmpty() -> SheetKind.Saved
    else -> SheetKind.None
}

@Composable
internal fun ColumnScope.SheetBody(
    model: MapsModel,
    onSearchFor: (SearchFor) -> Unit,
    online: Boolean,
    kind: SheetKind,
) {
    // Directions and Selection read their fields again, and compose nothing if the field has
    // turned null since the kind was chosen.
    when (kind) {
        SheetKind.Timeline -> TimelineSheet(model)
        SheetKind.Search -> SearchSheet(model)
        SheetKind.Directions -> model.directions?.let { DirectionsSheet(model, it, onSearchFor) }
        SheetKind.Selection -> model.selection?.let { SelectionSheet(model, it) }
        SheetKind.Saved -> SavedTiles(model)
        SheetKind.None -> Unit
    }
}

/**
 * A rounded card with a drag handle whose body scrolls once the content is taller than maxHeight
 * allows.
 */
@Composable
internal fun SheetCard(
    modifier: Modifier,
    maxHeight: Dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = if (currentTheme().settings.cornerStyle == "continuous") {
        ContinuousShape(currentTheme().shapes.largeRadius)
    } else {
        currentTheme().shapes.large
    }
    // Content inside the card sees elevation 1 through LocalElevation.
    CompositionLocalProvider(LocalElevation provides 1) {
        Column(
            modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .raised(3, shape)
                .clip(shape)
                .background(if (currentTheme().isDark) currentTheme().surface else currentTheme().background),
        ) {
            // Drag handle.
            Box(
                Modifier
                    .padding(top = SpacingTokens.spacingSmall, bottom = SpacingTokens.spacingTiny)
                    .align(Alignment.CenterHorizontally)
                    .size(SizeTokens.handleWidth - SpacingTokens.spacingSmall, SpacingTokens.spacingTiny)
                    .background(currentTheme().outline.copy(alpha = 0.5f), ShapeTokens.outlinedShape),
            )
            // With fill = false the body shrinks to fit short content, but it never grows past the
            // room the cap leaves under the handle; beyond that it scrolls.
            Column(
                Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = SpacingTokens.spacingLarge)
                    .padding(bottom = SpacingTokens.spacingLarge),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            ) {
                content()
            }
        }
    }
}

// ---- Wide arrangement -------------------------------------------------

@Composable
private fun WidePane(
    model: MapsModel,
    online: Boolean,
    focus: FocusRequester,
    onSearchFor: (SearchFor) -> Unit,
    width: Dp,
    tabBar: @Composable () -> Unit,
    allowEditing: Boolean,
    modifier: Modifier,
) {
    // Builds a full-height pane of the given width, with a scrolling body on top and the tab bar
    // pinned below it.
    val gutter = screenGutter()
    Column(
        modifier
            .width(width)
            .fillMaxHeight()
            .background(currentTheme().background)
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Start + WindowInsetsSides.Top)),
    ) {
        // The body takes all height above the tab bar.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // On Places the pane lists saved places instead of searching.
            if (model.tab == Tab.Places) {
                PlacesPane(model, allowEditing = allowEditing)
            } else {
                Column(Modifier.fillMaxSize()) {
                    // On Timeline there are no search or layer controls, only
                    // the offline notice.
                    if (model.tab == Tab.Timeline) {
                        if (!online) {
                            Box(Modifier.padding(horizontal = gutter, vertical = SpacingTokens.spacingSmall)) {
                                OfflineNotice()
                            }
                        }
                    } else {
                        Column(
                            Modifier.padding(horizontal = gutter, vertical = SpacingTokens.spacingSmall),
                            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
                        ) {
                            TopControls(model, online, focus)
                        }
                    }
                    // The wide pane uses the same ranking as the phone sheet, and shows a prompt
                    // in place of SheetKind.None.
                    val kind = sheetKind(model)
                    Column(
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = gutter)
                            .padding(top = SpacingTokens.spacingTiny, bottom = SpacingTokens.spacingLarge),
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
                    ) {
                        if (kind == SheetKind.None) {
                            EmptyState(
                                title = "Find a place",
                                message = "Search above, or tap the map to drop a pin. Places you save show up here as tiles.",
                                icon = MapIcons.place,
                            )
                        } else {
                            SheetBody(model, onSearchFor, online, kind)
                        }
                    }
                }
            }
        }
        // Pinned at the bottom because the Box above has weight 1.
        tabBar()
    }
}

// ---- The parts that the screens' Java pieces (LayerThunk, MapEventFunction1, …) call ----

fun resetNorth(model: MapsModel): Any = model.camera.resetNorth()
/**
 * This is the same increment as the "Check again" button in TilesCover.
 */
fun bumpStyleTick(model: MapsModel): Any { model.styleTick = model.styleTick + 1; return Unit }
fun toggleLayer(layer: MapLayer, model: MapsModel): Any = model.toggle(layer)
/**
 * Adds the layer to noticeDismissed, which LayerNotice filters out before it picks a notice.
 */
fun dismissLayerNotice(layer: MapLayer, model: MapsModel): Any { model.noticeDismissed = model.noticeDismissed + layer; return Unit }
/**
 * The index goes straight into Tab.entries, so any value outside its range throws.
 */
fun selectTab(model: MapsModel, index: Int): Any { model.tab = Tab.entries[index]; return Unit }
/**
 * Unlike typing in the field, this leaves searchOpen unchanged, so the results sheet does not open
 * or close from this call.
 */
fun setSearchQuery(model: MapsModel, query: String): Any { model.query = query; return Unit }
fun submitSearch(model: MapsModel, query: String): Any = model.runSearch(query)
/**
 * A no-op action that returns Unit.
 */
fun emptyAction(): Any = Unit
/**
 * Writes the offset straight into the given int state.
 */
fun setScrollOffset(state: MutableIntState, offset: Int): Any { state.intValue = offset; return Unit }

/** The sheet's measured size (an IntSize) hands its height on. */
fun onBottomMeasured(onSheetHeight: (Int) -> Unit, size: Any): Any = onSheetHeight((size as IntSize).height)

/** Opens the search for a place, a start or a destination, and focuses the field when it is shown. */
fun openSearch(model: MapsModel, focus: FocusRequester, searchFor: SearchFor): Any {
    // The mode is set before searchOpen, so both are in place when the next composition reads
    // them.
    model.searchFor = searchFor
    model.searchOpen = true
    // runCatching keeps a failed focus request, such as before the field is composed, from
    // throwing; the Result is returned as Any.
    return runCatching { focus.requestFocus() }
}

/**
 * This and the wrappers below ignore changed and forward to the private composables of the same
 * name.
 */
@Composable
fun showOfflineNotice(changed: Int): Any = OfflineNotice()

@Composable
fun showLayerChips(model: MapsModel, changed: Int): Any = LayerChips(model)

@Composable
fun showLayerNotice(model: MapsModel, changed: Int): Any = LayerNotice(model)

@Composable
fun showTilesCover(model: MapsModel, changed: Int): Any = TilesCover(model)

/**
 * Passes the content slot through unchanged to FloatingTile.
 */
@Composable
fun showFloatingTile(content: @Composable () -> Unit, changed: Int): Any = FloatingTile(content)

@Composable
fun showSearchBar(model: MapsModel, focus: FocusRequester, changed: Int): Any = SearchBar(model, focus)

/** The phone's floating controls and sheet over the map. */
@Composable
fun showPhoneChrome(
    panel: BoxScope,
    model: MapsModel,
    online: Boolean,
    focus: FocusRequester,
    onSearchFor: (SearchFor) -> Unit,
    onLocate: () -> Unit,
    tabBar: @Composable () -> Unit,
    allowEditing: Boolean,
    onSheetHeight: (Int) -> Unit,
    changed: Int,
): Any = with(panel) { PhoneChrome(model, online, focus, onSearchFor, onLocate, tabBar, allowEditing, onSheetHeight) }

/** The phone chrome composed again (the restart of [showPhoneChrome]). */
@Composable
fun showPhoneChromeAlt(
    panel: BoxScope, model: MapsModel, online: Boolean, focus: FocusRequester, onSearchFor: (SearchFor) -> Unit,
    onLocate: () -> Unit, tabBar: @Composable () -> Unit, allowEditing: Boolean, onSheetHeight: (Int) -> Unit, changed: Int,
): Any = showPhoneChrome(panel, model, online, focus, onSearchFor, onLocate, tabBar, allowEditing, onSheetHeight, changed)

/**
 * Forwards all three arguments to NoticeBar; a null onDismiss still hides the close button.
 */
@Composable
fun showNoticeBar(text: String, error: Boolean, onDismiss: (() -> Unit)?, changed: Int): Any = NoticeBar(text, error, onDismiss)

/**
 * Forwards to TopControls, so the same chip and notice rules apply.
 */
@Composable
fun showTopControls(model: MapsModel, online: Boolean, focus: FocusRequester, changed: Int): Any = TopControls(model, online, focus)
