/*
 * Builds the app's text styles from five font families and a density factor. Every size passes
 * through sizeSp, which multiplies by density before converting to sp. With fromLegacy set, most
 * styles are copied from a LegacyTypography that TextStyleFactory builds lazily, so reading any of
 * them during construction forces it. defaultStyle and valueStyle are always built here, whatever
 * fromLegacy says.
 */
package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class TextStyles(
  headlineFamily: FontFamily,
  bodyFamily: FontFamily,
  labelFamily: FontFamily,
  captionFamily: FontFamily,
  monoFamily: FontFamily,
  val density: Float,
  fromLegacy: Boolean,
) {
  /**
   * This must stay above every style property that reads current. Kotlin runs initializers in
   * order, so moving it below them would read stylesState before it is set.
   */
  val stylesState: Lazy<LegacyTypography> = lazy(
    TextStyleFactory(
      headlineFamily,
      bodyFamily,
      labelFamily,
      captionFamily,
      density,
    ),
  )

  val current: LegacyTypography
    get() = stylesState.value

  /**
   * headlineFamily is used for the headline, body and caption styles; bodyFamily only for
   * smallStyle and labelSmallStyle.
   */
  val headlineStyle: TextStyle = if (fromLegacy) current.headlineStyle else TextStyle(
    fontFamily = headlineFamily,
    fontSize = sizeSp(28),
    fontWeight = FontWeight.Bold,
    lineHeight = sizeSp(34),
  )
  val bodyStyle: TextStyle = if (fromLegacy) current.bodyStyle else TextStyle(
    fontFamily = headlineFamily,
    fontSize = sizeSp(20),
    fontWeight = FontWeight.Medium,
    lineHeight = sizeSp(26),
  )
  val captionStyle: TextStyle = if (fromLegacy) current.captionStyle else TextStyle(
    fontFamily = headlineFamily,
    fontSize = sizeSp(16),
    fontWeight = FontWeight.Medium,
    lineHeight = sizeSp(22),
  )
  val smallStyle: TextStyle = if (fromLegacy) current.smallStyle else TextStyle(
    fontFamily = bodyFamily,
    fontSize = sizeSp(14),
    lineHeight = sizeSp(20),
  )
  val labelSmallStyle: TextStyle = if (fromLegacy) current.labelSmallStyle else TextStyle(
    fontFamily = bodyFamily,
    fontSize = sizeSp(12),
    lineHeight = sizeSp(16),
  )
  /**
   * The !! throws NullPointerException if the legacy typography has no "label" style; buttonStyle
   * does the same for "button".
   */
  val labelStyle: TextStyle = if (fromLegacy) current.styleFor("label")!! else TextStyle(
    fontFamily = labelFamily,
    fontSize = sizeSp(13),
    fontWeight = FontWeight.Medium,
    lineHeight = sizeSp(18),
  )
  val overlineStyle: TextStyle = if (fromLegacy) current.overlineStyle else TextStyle(
    fontFamily = labelFamily,
    fontSize = sizeSp(11),
    lineHeight = sizeSp(14),
  )

  init {
    TextStyle(
      fontFamily = captionFamily,
      fontSize = sizeSp(10),
      lineHeight = sizeSp(12),
    )
  }

  val buttonStyle: TextStyle = if (fromLegacy) current.styleFor("button")!! else TextStyle(
    fontFamily = labelFamily,
    fontSize = sizeSp(14),
    fontWeight = FontWeight.Medium,
    lineHeight = sizeSp(18),
  )
  val defaultStyle: TextStyle = TextStyle(fontSize = sizeSp(16), lineHeight = sizeSp(22))

  init {
    TextStyle(fontSize = sizeSp(40), lineHeight = sizeSp(48))
    TextStyle(
      fontFamily = captionFamily,
      fontSize = sizeSp(28),
      fontWeight = FontWeight.Bold,
      fontFeatureSettings = "tnum",
      lineHeight = sizeSp(34),
    )
  }

  /**
   * No size is set, so fontSize stays unspecified.
   */
  val valueStyle: TextStyle = TextStyle(fontFamily = monoFamily, fontFeatureSettings = "tnum")

  /**
   * Example: density 2.0 turns 28 into 56.sp; with density 1.0 sizes pass through unchanged.
   */
  fun sizeSp(value: Int): TextUnit = (value * density).sp
}
