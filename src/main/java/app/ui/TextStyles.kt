package app.ui

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class TextStyles(
  headlineFamily: L0.r_2,
  bodyFamily: L0.r_2,
  labelFamily: L0.r_2,
  captionFamily: L0.r_2,
  monoFamily: L0.r_2,
  val density: Float,
  fromLegacy: Boolean,
) {
  /**
   * The factory runs only on the first read of current, and none of the styles below read it when
   * fromLegacy is false.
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
   * Initializers run in declaration order, so with fromLegacy true this read is the one that
   * builds the legacy set.
   */
  val headlineStyle: G0.W_2 = if (fromLegacy) current.headlineStyle else G0.W_2(
    fontFamily = headlineFamily,
    fontSize = sizeSp(28),
    fontWeight = L0.K_2.h,
    lineHeight = sizeSp(34),
  )
  val bodyStyle: G0.W_2 = if (fromLegacy) current.bodyStyle else G0.W_2(
    fontFamily = headlineFamily,
    fontSize = sizeSp(20),
    fontWeight = L0.K_2.g,
    lineHeight = sizeSp(26),
  )
  val captionStyle: G0.W_2 = if (fromLegacy) current.captionStyle else G0.W_2(
    fontFamily = headlineFamily,
    fontSize = sizeSp(16),
    fontWeight = L0.K_2.g,
    lineHeight = sizeSp(22),
  )
  val smallStyle: G0.W_2 = if (fromLegacy) current.smallStyle else G0.W_2(
    fontFamily = bodyFamily,
    fontSize = sizeSp(14),
    lineHeight = sizeSp(20),
  )
  val labelSmallStyle: G0.W_2 = if (fromLegacy) current.labelSmallStyle else G0.W_2(
    fontFamily = bodyFamily,
    fontSize = sizeSp(12),
    lineHeight = sizeSp(16),
  )
  /**
   * styleFor returns a nullable style, and !! makes construction throw when the legacy set has no
   * "label" entry. The same applies to "button" below.
   */
  val labelStyle: G0.W_2 = if (fromLegacy) current.styleFor("label")!! else G0.W_2(
    fontFamily = labelFamily,
    fontSize = sizeSp(13),
    fontWeight = L0.K_2.g,
    lineHeight = sizeSp(18),
  )
  val overlineStyle: G0.W_2 = if (fromLegacy) current.overlineStyle else G0.W_2(
    fontFamily = labelFamily,
    fontSize = sizeSp(11),
    lineHeight = sizeSp(14),
  )

  init {
    G0.W_2(
      fontFamily = captionFamily,
      fontSize = sizeSp(10),
      lineHeight = sizeSp(12),
    )
  }

  val buttonStyle: G0.W_2 = if (fromLegacy) current.styleFor("button")!! else G0.W_2(
    fontFamily = labelFamily,
    fontSize = sizeSp(14),
    fontWeight = L0.K_2.g,
    lineHeight = sizeSp(18),
  )
  /**
   * defaultStyle and valueStyle ignore fromLegacy and are always built here.
   */
  val defaultStyle: G0.W_2 = G0.W_2(fontSize = sizeSp(16), lineHeight = sizeSp(22))

  init {
    G0.W_2(fontSize = sizeSp(40), lineHeight = sizeSp(48))
    G0.W_2(
      fontFamily = captionFamily,
      fontSize = sizeSp(28),
      fontWeight = L0.K_2.h,
      fontFeatureSettings = "tnum",
      lineHeight = sizeSp(34),
    )
  }

  val valueStyle: G0.W_2 = G0.W_2(fontFamily = monoFamily, fontFeatureSettings = "tnum")

  /**
   * Scales by density before converting, so 28 with density 1.5 gives 42.sp.
   */
  fun sizeSp(value: Int): TextUnit = (value * density).sp
}
