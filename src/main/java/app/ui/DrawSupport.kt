package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.sin

/** What the Java drawing blocks of app.ui need from Compose's value classes (Color, Size, Offset, CornerRadius), whose JVM names are mangled. */
object DrawSupport {
    /** [color] (packed) with its alpha set to [alpha]. */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    /** The theme's text and icon colour. */
    @JvmStatic fun textColor(): Long = AppTheme.tokens.onSurface.value.toLong()

    /** The press highlight: the theme's accent. */
    @JvmStatic fun highlight(): Long = AppTheme.tokens.primary.value.toLong()

    /** [target] (packed) animated with [spec]. */
    @Composable
    @JvmStatic
    fun animateColor(target: Long, spec: AnimationSpec<Color>, label: String): State<Color> =
        animateColorAsState(Color(target.toULong()), spec, label)

    @JvmStatic fun height(scope: DrawScope): Float = scope.size.height
    @JvmStatic fun width(scope: DrawScope): Float = scope.size.width
    /** A line from [start] to [end] (packed offsets) in [color], [width] px wide. */
    @JvmStatic fun drawLine(scope: DrawScope, color: Long, start: Long, end: Long, width: Float) =
        scope.drawLine(Color(color.toULong()), Offset(CornerGeometry.x(start), CornerGeometry.y(start)), Offset(CornerGeometry.x(end), CornerGeometry.y(end)), width)
    /** Fills the whole area in [color], its corners rounded by [radius]. */
    @JvmStatic fun drawRoundRect(scope: DrawScope, color: Long, radius: Float) =
        scope.drawRoundRect(Color(color.toULong()), cornerRadius = CornerRadius(radius, radius))
}

/** Fills the area it draws behind with the colour that [color] holds ([kind] 1, the press highlight). */
class StateDrawBlock(private val color: State<Color>, private val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawRect(color.value)
}

/** A linear gradient through three colours (boxed Colors, as the Java code holds them) along [angleDegrees] through the centre. */
class TokenBrush(first: Any, second: Any, third: Any, private val angleDegrees: Float) : ShaderBrush() {
    private val colors = listOf(first, second, third).map { it as Color }

    override fun createShader(size: Size): Shader {
        val radians = Math.toRadians(angleDegrees.toDouble())
        val dx = (cos(radians) * size.width / 2).toFloat()
        val dy = (sin(radians) * size.height / 2).toFloat()
        return LinearGradientShader(size.center - Offset(dx, dy), size.center + Offset(dx, dy), colors)
    }

    override fun equals(other: Any?): Boolean = other is TokenBrush && other.colors == colors && other.angleDegrees == angleDegrees
    override fun hashCode(): Int = colors.hashCode() * 31 + angleDegrees.hashCode()
}
