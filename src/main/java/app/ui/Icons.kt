package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

/** How a glyph is drawn: as drawn, filled, mirrored for right-to-left, or turned half round. */
enum class IconStyle { Regular, Fill, Mirrored, Rotated180 }

/** A glyph of the Phosphor set by name, and its style. */
data class IconSpec(val name: String, val style: IconStyle = IconStyle.Regular)

/** Builds the design system's 24 dp vectors from path data on a 256-unit grid. */
object IconVectors {
    @JvmStatic
    fun build(name: String, pathData: String?, autoMirror: Boolean, rotation: Float): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 256f, 256f, autoMirror = autoMirror).apply {
            group(rotate = rotation, pivotX = 128f, pivotY = 128f) {
                addPath(PathParser().parsePathString(pathData.orEmpty()).toNodes(), fill = SolidColor(Color.Black))
            }
        }.build()

    /**
     * A 24 dp icon on a 24-unit grid: the main path filled (even-odd when asked) or stroked, and an
     * optional extra path always stroked, both in black with round caps and joins.
     */
    @JvmStatic
    fun buildIcon(name: String, pathData: String, fill: Boolean, evenOdd: Boolean, strokeWidth: Float, extraPathData: String?): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
            val black = SolidColor(Color.Black)
            if (fill) addPath(addPathNodes(pathData), if (evenOdd) PathFillType.EvenOdd else PathFillType.NonZero, fill = black)
            else addPath(addPathNodes(pathData), stroke = black, strokeLineWidth = strokeWidth, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round)
            extraPathData?.let {
                addPath(addPathNodes(it), stroke = black, strokeLineWidth = strokeWidth, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round)
            }
        }.build()
}

/**
 * The Phosphor glyphs IconMapping names. The glyphs' own art is not in the project: each is a
 * plain placeholder, a solid disc (filled) or a ring (regular).
 */
object PhosphorIcons {
    private const val RING = "M128 24a104 104 0 1 0 0.01 0z M128 56a72 72 0 1 1-0.01 0z"
    private const val DISC = "M128 24a104 104 0 1 0 0.01 0z"

    val iconsByName: Lazy<Map<String, DsIcon>> = lazy {
        IconMapping.icons.values.filterNotNull().map { it.name }.distinct().associateWith { DsIcon(it, RING, DISC) }
    }
}
