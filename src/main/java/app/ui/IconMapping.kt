/*
 * Turns an app icon name into a Phosphor vector, or null when none applies. findIcon first
 * requires the theme's icon set to be "phosphor". It then looks the name up in icons to get a
 * glyph name and a style, fetches that glyph's resources from PhosphorIcons, and returns the
 * variant the style selects. A name missing from the table, a name mapped to null and a glyph
 * missing from PhosphorIcons all end in null, so every caller must handle null.
 */
package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Several names share one glyph: Clock and Snooze both use "clock", and ChevronUp reuses
 * "caret-down" with Rotated180. In findIcon, leaving a name out of icons has the same effect as
 * mapping it to null.
 */
object IconMapping {
  // Names without a Phosphor glyph map to null.
  val icons: Map<String?, IconSpec?> = mapOf(
    "Search" to IconSpec("magnifying-glass"),
    "Settings" to IconSpec("gear"),
    "Refresh" to IconSpec("arrow-clockwise"),
    "More" to IconSpec("dots-three"),
    "Menu" to IconSpec("list"),
    "Add" to IconSpec("plus"),
    "Close" to IconSpec("x"),
    "Back" to IconSpec("caret-left", IconStyle.Mirrored),
    "Check" to IconSpec("check"),
    "Edit" to IconSpec("pencil-simple"),
    "Delete" to IconSpec("trash"),
    "Share" to IconSpec("share-network"),
    "Send" to IconSpec("paper-plane-tilt", IconStyle.Mirrored),
    "Lock" to IconSpec("lock"),
    "Bell" to IconSpec("bell"),
    "Info" to IconSpec("info"),
    "Warning" to IconSpec("warning-circle"),
    "Person" to IconSpec("user"),
    "Star" to IconSpec("star", IconStyle.Fill),
    "Calendar" to IconSpec("calendar-blank"),
    "ChevronDown" to IconSpec("caret-down"),
    "ChevronUp" to IconSpec("caret-down", IconStyle.Rotated180),
    "ChevronRight" to IconSpec("caret-right", IconStyle.Mirrored),
    "ChevronLeft" to IconSpec("caret-left", IconStyle.Mirrored),
    "Home" to IconSpec("house", IconStyle.Fill),
    "HomeOutline" to IconSpec("house"),
    "Book" to IconSpec("book-open", IconStyle.Fill),
    "BookOutline" to IconSpec("book-open"),
    "Chart" to IconSpec("chart-line-up", IconStyle.Fill),
    "ChartOutline" to IconSpec("chart-line-up"),
    "Mic" to IconSpec("microphone", IconStyle.Fill),
    "Clock" to IconSpec("clock"),
    "Remove" to IconSpec("minus"),
    "Snooze" to IconSpec("clock"),
    "Bookmark" to IconSpec("bookmark-simple"),
    "Play" to null,
    "Paw" to null,
    "PawOutline" to null,
    "Dish" to null,
    "DishOutline" to null,
    "Toolbox" to null,
    "ToolboxOutline" to null,
    "Sparkle" to null,
    "SparkleOutline" to null,
    "Expand" to null,
    "SkipNext" to null,
    "SkipPrevious" to null,
    "PlayPause" to null,
    "VolumeUp" to null,
    "VolumeDown" to null,
    "VolumeMute" to null,
    "Pause" to null,
    "Headphones" to null,
    "HeadphonesOutline" to null,
    "Download" to null,
    "Rewind" to null,
    "Forward" to null,
  )

  @JvmStatic
  fun findIcon(name: String?): ImageVector? {
    // The icon set is checked on every call, so a change of icon set takes effect on the next
    // lookup.
    if (AppTheme.tokens.settings.iconSet != "phosphor") {
      return null
    }
    // The key type is nullable but no entry has a null key, so findIcon(null) returns null here.
    val icon = icons.get(name) ?: return null
    val iconResources = PhosphorIcons.iconsByName.value.get(icon.name) ?: return null

    // The when has no else branch, so any new IconStyle value needs its own branch here before
    // this compiles.
    return when (icon.style) {
      // Regular is produced by calling getRegularVector(). The other styles read a held value.
      IconStyle.Regular -> iconResources.getRegularVector()
      IconStyle.Fill -> iconResources.fillVector.value
      IconStyle.Mirrored -> iconResources.rtlVector.value
      IconStyle.Rotated180 -> iconResources.rotatedVector.value
    }
  }
}
