// Stand-in for MapLibre's style expressions (org.maplibre.android.style.expressions): kept as values;
// the get / to-number / literal / == subset that layer filters use is evaluated against a feature.
// Not MapLibre.
package org.maplibre.android.style.expressions

import org.maplibre.geojson.Feature

open class Expression(val operator: String, vararg val arguments: Any?) {
    class Interpolator(operator: String) : Expression(operator)
    class Stop(val input: Any, val output: Any)

    /** The value of this expression for [f]; null where the stand-in does not evaluate it. */
    fun evaluate(f: Feature): Any? = when (operator) {
        "literal" -> arguments[0]
        "get" -> f.getProperty(arguments[0] as String)?.let { if (it.isJsonPrimitive && it.asJsonPrimitive.isNumber) it.asDouble else it.asString }
        "to-number" -> (arguments[0] as Expression).evaluate(f).let { (it as? Number)?.toDouble() ?: it?.toString()?.toDoubleOrNull() ?: 0.0 }
        "==" -> (arguments[0] as Expression).evaluate(f).let { a -> (arguments[1] as Expression).evaluate(f).let { b ->
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b } }
        else -> null
    }

    companion object {
        fun literal(value: Number) = Expression("literal", value)
        fun get(key: String) = Expression("get", key)
        fun toNumber(input: Expression) = Expression("to-number", input)
        fun toColor(input: Expression) = Expression("to-color", input)
        fun eq(a: Expression, b: Expression) = Expression("==", a, b)
        fun zoom() = Expression("zoom")
        fun heatmapDensity() = Expression("heatmap-density")
        fun linear() = Interpolator("linear")
        fun interpolate(interpolator: Interpolator, input: Expression, vararg stops: Stop) = Expression("interpolate", interpolator, input, *stops)
        fun stop(input: Any, output: Any) = Stop(input, output)
        fun rgba(red: Number, green: Number, blue: Number, alpha: Number) = Expression("rgba", red, green, blue, alpha)
        fun color(color: Int) = Expression("color", color)
    }
}
