package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/*
 * What SmoothCornerShape draws with: the measures of one smoothed corner, the four transforms that
 * put a corner drawn in its own frame (x along the edge it leaves, y towards the inside) on the
 * outline, and Compose's Shape over its outline (Java cannot override Shape.createOutline, whose
 * JVM name is mangled).
 */

/**
 * One corner: two straight-ish segments, the gap before the arc, the arc's step inwards, the
 * length of edge the corner takes, the arc's chord per axis, its radius and its sweep in degrees.
 */
class CornerParams(
    @JvmField val firstSegment: Float,
    @JvmField val secondSegment: Float,
    @JvmField val innerGap: Float,
    @JvmField val verticalStep: Float,
    @JvmField val startOffset: Float,
    @JvmField val edge: Float,
    @JvmField val radius: Float,
    @JvmField val angle: Float,
)

/** Type 0: the top end corner, from (first - second, 0) along the top. Type 1: the bottom start corner, from (first, second) leftwards. */
class StartEdgeBlock(private val first: Float, private val type: Int, private val second: Float) : (Float, Float) -> Offset {
    override fun invoke(x: Float, y: Float): Offset =
        if (type == 0) Offset(first - second + x, y) else Offset(first - x, second - y)
}

/** The bottom end corner of a [width] by [height] outline, from (width, height - offset) downwards. */
class EndEdgeBlock(private val width: Float, private val height: Float, private val offset: Float) : (Float, Float) -> Offset {
    override fun invoke(x: Float, y: Float): Offset = Offset(width - y, height - offset + x)
}

/** The top start corner, from (0, offset) upwards. */
class BackEdgeBlock(private val offset: Float) : (Float, Float) -> Offset {
    override fun invoke(x: Float, y: Float): Offset = Offset(y, offset - x)
}

/** An Offset's packed form (x in the high 32 bits, y in the low), for the Java code. */
object CornerGeometry {
    @JvmStatic fun packed(offset: Any): Long = (offset as Offset).let { pack(it.x, it.y) }
    @JvmStatic fun x(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
    @JvmStatic fun y(packed: Long): Float = Float.fromBits(packed.toInt())
    internal fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** The smooth-cornered shape of [SmoothCornerShape] as a Compose Shape. */
class SmoothShape(private val corners: SmoothCornerShape) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        corners.b(CornerGeometry.pack(size.width, size.height), layoutDirection, density)

    override fun equals(other: Any?): Boolean = other is SmoothShape && other.corners == corners
    override fun hashCode(): Int = corners.hashCode()
}
