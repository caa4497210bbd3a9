package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The older named text styles, which TextStyles can build itself from. */
class LegacyTypography(
    val headlineStyle: TextStyle,
    val bodyStyle: TextStyle,
    val captionStyle: TextStyle,
    val smallStyle: TextStyle,
    val labelSmallStyle: TextStyle,
    val overlineStyle: TextStyle,
    private val named: Map<String, TextStyle>,
) {
    /** A style by its role name ("label", "button", …); null for a name the set lacks. */
    fun styleFor(name: String): TextStyle? = named[name]
}

/** Builds the legacy set from the families, sizes scaled by [density]. */
class TextStyleFactory(
    private val headline: FontFamily,
    private val body: FontFamily,
    private val label: FontFamily,
    private val caption: FontFamily,
    private val density: Float,
) : () -> LegacyTypography {
    private fun style(family: FontFamily, size: Int, line: Int, weight: FontWeight? = null) =
        TextStyle(fontFamily = family, fontSize = (size * density).sp, lineHeight = (line * density).sp, fontWeight = weight)

    override fun invoke(): LegacyTypography {
        val label = style(label, 13, 18, FontWeight.Medium)
        return LegacyTypography(
            headlineStyle = style(headline, 26, 32, FontWeight.Bold),
            bodyStyle = style(body, 17, 24),
            captionStyle = style(caption, 14, 20),
            smallStyle = style(body, 13, 18),
            labelSmallStyle = style(this.label, 11, 14),
            overlineStyle = style(this.label, 10, 12, FontWeight.Medium),
            named = mapOf("label" to label, "button" to style(this.label, 14, 18, FontWeight.SemiBold)),
        )
    }
}
